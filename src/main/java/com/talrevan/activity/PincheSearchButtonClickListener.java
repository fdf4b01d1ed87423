/*
 * Handles the search screen's two buttons: one closes the screen, the other opens the search
 * selection screen.
 */
package com.talrevan.activity;

import android.content.Intent;
import android.view.View;

import com.talrevan.R;

class PincheSearchButtonClickListener
    implements android.view.View.OnClickListener
{

    PincheSearchButtonClickListener(PincheSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        default:
            break;

        case R.id.searchBtn:
            activity.finish();
            break;

        case R.id.publishBtn:
            // Started for a result with request code 0; any other view id does nothing.
            activity.startActivityForResult(new Intent(activity, SearchSelectActivity.class), 0);
            break;
        }
    }

    final PincheSearchActivity activity;
}
