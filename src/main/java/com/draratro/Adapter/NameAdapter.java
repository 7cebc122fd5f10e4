package com.draratro.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draratro.R;

import java.util.List;

/**
 * Adapter over a raw list whose elements are cast to Person. A different element type fails at the
 * cast.
 */
public class NameAdapter extends ArrayAdapter {
    private Context mContext;
    private int row;
    private List list;
    DatabaseHelper helper;

    public NameAdapter(Context context, int textViewResourceId, List list) {
        super(context, textViewResourceId, list);
        mContext = context;
        row = textViewResourceId;
        this.list = list;
    }

    /**
     * A recycled row keeps its ViewHolder in the view tag. Only a new row is inflated from the
     * layout id passed to the constructor.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder mViewHolder;
        if (v == null) {
            LayoutInflater layoutInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflator.inflate(row, null);

            mViewHolder = new ViewHolder();
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) v.getTag();
        }

        // Exibe o nome da amostra
        if (list != null && ((position - 1) <= list.size())) {
            // list.get throws when position is outside the list.
            Person obj = (Person) list.get(position);
            // The TextView is looked up again on every call rather than taken from the holder.
            // An empty sample clears the text a recycled row had.
            mViewHolder.name = v.findViewById(R.id.tvSample);
            if (mViewHolder.name != null && obj  != null) {
                mViewHolder.name.setText((obj.getSample()));
            }

            mViewHolder.name = v.findViewById(R.id.tvSample);
            if (mViewHolder.name != null && obj  != null && obj.getSample().length()!=0) {
                mViewHolder.name.setText((obj.getSample()));
            }

        }

        // Tela CieL

        if (list != null && ((position - 1) <= list.size())) {
            Person obj = (Person) list.get(position);

            // Runs only if the holder's cieL field has been assigned. This class never assigns it,
            // and the same applies to Croma and Hue.
            if (mViewHolder.cieL != null && obj  != null && obj.getCieL().length()!=0) {
                mViewHolder.cieL.setText(obj.getCieL());
            }
            if (mViewHolder.cieL != null && obj  != null && obj.getCieL().length()!=0) {
                mViewHolder.cieL.setText(obj.getCieL());
            }

        }


        //Tela Cor

        // logica de cor jogada
        if (list != null && ((position - 1) <= list.size())) {
            Person obj = (Person) list.get(position);
            // A row whose RGB strings are not all integers is shown without a colour. Color.rgb
            // forces alpha to 255; for example 255,0,0 gives 0xFFFF0000.
            int rowColor;
            try {
                rowColor = Color.rgb(Integer.parseInt(obj.getRi2()), Integer.parseInt(obj.getGi2()), Integer.parseInt(obj.getBi2()));
            } catch (NumberFormatException e) {
                rowColor = Color.TRANSPARENT;
            }



            // The hex string includes the alpha byte, so red gives "ffff0000".
            String LiHex = Integer.toHexString(rowColor);
            mViewHolder.colorView = v.findViewById(R.id.tvCor);
            mViewHolder.colorView.setBackgroundColor(rowColor);

            mViewHolder.colorView = v.findViewById(R.id.tvCor);
            if (mViewHolder.colorView != null && obj  != null && obj.getRi2().length()!=0){
                mViewHolder.colorView.setBackgroundColor(rowColor);

            }
            mViewHolder.colorView = v.findViewById(R.id.tvCor);
            if (mViewHolder.colorView != null && obj  != null && obj.getRi2().length()!=0){
                mViewHolder.colorView.setBackgroundColor(rowColor);

            }

        }




        // Tela Croma
        if (list != null && ((position - 1) <= list.size())) {
            Person obj = (Person) list.get(position);

            if (mViewHolder.Croma != null && obj  != null && obj.getCroma().length()!=0) {
                mViewHolder.Croma.setText((obj.getCroma()));
            }
            if (mViewHolder.Croma != null && obj  != null && obj.getCroma().length()!=0) {
                mViewHolder.Croma.setText((obj.getCroma()));
            }

        }


        // Tela HUE

        if (list != null && ((position - 1) <= list.size())) {

            Person obj = (Person) list.get(position);


            if (mViewHolder.Hue != null && obj  != null && obj.getHue().length()!=0) {
                mViewHolder.Hue.setText((obj.getHue()));
            }
            if (mViewHolder.Hue != null && obj  != null && obj.getHue().length()!=0) {
                mViewHolder.Hue.setText((obj.getHue()));
            }
        }



        return v;
    }


    // Guarda as views de uma linha da lista
    public static class ViewHolder {

        /**
         * Only name and colorView are filled in this class, both through findViewById.
         */
        public TextView name;
        public TextView colorView;
        public TextView Croma;
        public TextView Hue;
        public TextView cieL;


    }



}
