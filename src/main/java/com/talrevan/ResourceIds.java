package com.talrevan;

public class ResourceIds {
	public static final int[] Gallery1 = R.styleable.Gallery1;
}
