/*
 * Shows the category icons from Extra.getCatIcons as a tinted list and returns the picked one to
 * the hosting activity. A tap puts that row's name and the current tint into a result intent and
 * finishes the activity. setColor retints every row by rebinding all of them.
 */
package ir.pelrotro.wave.AccountingPart.obj_adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder>{
    private List<Integer> icons;
    private List<String> iconsName;
    private Activity mContext;
    private int color;
    private String nowIcon ;

    public IconAdapter(Activity c){
        this(c,null);
    }

    public IconAdapter(Activity c,String nowIconName){
        mContext=c;
        iconsName=new ArrayList<>();
        // iconsName is created empty and handed to getCatIcons. onBindViewHolder then reads it at
        // the same positions as the returned icons list.
        icons = Extra.getCatIcons( iconsName,nowIconName ,c);
        color=c.getResources().getColor(R.color.colorPrimary);
        nowIcon=nowIconName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itm_cat_icon, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ImageView catIcon = holder.view.findViewById(R.id.img);
        final TextView catIconName=holder.view.findViewById(R.id.number);

        // Objects.equals keeps a null nowIcon from throwing. The row matching the current icon
        // shows a check mark instead of a number.
        if (Objects.equals(nowIcon, iconsName.get(position))){
            catIconName.setText("✅");
        }else {
            // Other rows show their position in Persian digits, shifted by one when there is no
            // current icon. With nowIcon null, position 0 shows 1; with nowIcon set, position 3
            // shows 3.
            catIconName.setText(Extra.changeEn2FaNumber((((nowIcon==null)?1:0)+position)+""));
        }

        Glide.with(mContext).load(icons.get(position)).into(catIcon);
        // A color of -1 leaves the icon untinted.
        if (color!=-1){
            catIcon.setColorFilter(color);
        }

        holder.view.setOnClickListener(view -> {
            Intent i=new Intent();
            i.putExtra("cat_icon_name",iconsName.get(position));
            i.putExtra("cat_icon_color",color);
            mContext.setResult(Activity.RESULT_OK, i);
            mContext.finish();
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        MyViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

}
