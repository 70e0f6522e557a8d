/*
 * Supplies a plain point marker for footprint items, with no data binding and no click handling.
 * The constructor registers the adapter with the controller. getView inflates the point layout
 * only when no recycled view is given. The no-argument onSelect() always returns false, so it
 * never claims a selection.
 */
package com.se.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.markerview.FooterMarkerView;
import com.se.semapsdk.R;
import com.se.semapsdk.maps.LKMapController;

public class FooterMarkerPointAdapter extends LKMapController.MarkerViewAdapter<FooterMarkerView> {

    private LayoutInflater inflater;
    private LKMapController lKMapController;


    public FooterMarkerPointAdapter(Context context, LKMapController lKMapController) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        // Registers this adapter with the controller, so creating it makes the map use point
        // markers.
        this.lKMapController.setMarkerViewAdapter(this);
    }

    @Nullable
    @Override
    public View getView(@NonNull FooterMarkerView marker, @Nullable View convertView, @NonNull ViewGroup parent) {
       // A recycled view is returned as it is, since the layout needs no per-marker data.
       if(convertView==null){
           convertView = inflater.inflate(R.layout.semap_view_custom_marker_point, parent, false);
       }
        return convertView;

    }


    @Override
    public boolean onSelect(@NonNull FooterMarkerView marker, @NonNull View convertView, boolean reselectionFromDeselect) {
        // Switches the marker view to a hardware layer and returns true, accepting the selection.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        return false;
    }


    @Override
    public void onDeselect(@NonNull FooterMarkerView marker, @NonNull View convertView) {
        // Deselection also keeps the hardware layer instead of restoring another layer type.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


}
