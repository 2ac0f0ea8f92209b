/*
 * Opens the detail screen for a tapped history row, passing that measure's id in the "measureID"
 * extra.
 */
package com.garretra.aaspeedometer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garretra.aaspeedometer.data.Tick;

class HistoryItemClickListener implements AdapterView.OnItemClickListener{

    final MeasureActivity activity;

    HistoryItemClickListener(MeasureActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions match history indices because loadHistory builds one label per history
        // entry, in list order.
        Tick oneTick=(Tick)activity.history.get(position);
        Intent intent=new Intent(activity.getBaseContext(), MeasureDetailActivity.class);
        intent.putExtra("measureID", oneTick.getId());
        activity.startActivity(intent);
    }
}
