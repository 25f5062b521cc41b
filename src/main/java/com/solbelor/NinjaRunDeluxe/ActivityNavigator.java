/*
 * Static helpers that send the player from the game back to the start screen and release the
 * shared drawing and resource caches.
 */
package com.solbelor.NinjaRunDeluxe;

import android.content.Intent;

import com.solbelor.age.core.ResourceCache;
import com.solbelor.age.graphics.DrawHelper;

public class ActivityNavigator
{

    public static final void returnToStart(NinjaRunActivity activity)
    {
        // The result code is set before finish, because finish is when Android delivers it.
        activity.setResult(2);
        activity.exitGame();
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    public static final void releaseResources(){
        DrawHelper.release();
        ResourceCache.release();
    }

}
