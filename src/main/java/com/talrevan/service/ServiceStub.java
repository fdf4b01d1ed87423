/*
 * Declares an empty package-private class with no members.
 */
package com.talrevan.service;

class ServiceStub
{
}
