/*
 * Touch handler that turns a horizontal drag into stepping through the activity's design files.
 * Each gesture compares where the pointer went down with where it came up. A drag wider than 50 dp
 * moves to the previous or next file, wrapping at both ends. The new file is opened and its name
 * is stored as the selected view file. Shorter drags and all other actions return false, so other
 * handlers still see them.
 */
package com.garretra.youspeedometer;

import android.view.MotionEvent;
import android.view.View;

import com.garretra.aaspeedometer.data.SpeedometerSettings;
import com.garretra.middletier.utility.DrawingHelper;

class SwipeTouchListener implements View.OnTouchListener
{
    final YouSpeedometerActivity owner;
    private float downX, upX;
    private float downY, upY;
    private final int swipeThreshold;


    SwipeTouchListener(final YouSpeedometerActivity activity)
    {
        super();
        owner = activity;
        // The threshold is converted to pixels once, so it is the same physical distance at every
        // screen density.
        swipeThreshold = (int)DrawingHelper.dpToPx(50, owner);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        boolean consumed=true;
        switch(motionEvent.getAction())
        {
            // Down is consumed so the view keeps receiving this gesture, including its up event.
            case MotionEvent.ACTION_DOWN:
            {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                upX = motionEvent.getX();
                upY = motionEvent.getY();

                // Example: down at x=300 and up at x=100 give deltaX=200. That is a leftward drag,
                // which advances to the next file if 200 px exceeds the threshold.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                //horizontal swipe
                if (Math.abs(deltaX) > swipeThreshold)
                {
                    // A negative delta means the finger moved right, so the previous file is
                    // chosen; index 0 wraps to the last file.
                    if (deltaX < 0)
                    {
                        //prev
                        owner.currentFileIndex--;
                        if(owner.currentFileIndex<0)
                            owner.currentFileIndex=owner.designFiles.length-1;
                    }
                    else
                    {
                        //next
                        owner.currentFileIndex++;
                        // Stepping past the last file wraps back to index 0.
                        if(owner.currentFileIndex>owner.designFiles.length-1)
                            owner.currentFileIndex=0;
                    }
                    owner.currentFile=owner.designFiles[owner.currentFileIndex];
                    owner.openDesign(owner.currentFile);
                    SpeedometerSettings.setSelectedViewFile(owner.currentFile.getName());
                }
                else
                {
                    //not a swipe: leave the event unhandled
                    consumed=false;
                }
                break;
            }
            default:
            {
                consumed=false;
                break;
            }
        }

        return consumed;
    }
}
