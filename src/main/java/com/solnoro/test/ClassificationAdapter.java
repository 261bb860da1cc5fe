/*
 * Lists Section titles in a RecyclerView and forwards each row's key, focus and click events to a
 * SeekEventListener as onSeekKey, onProgressChanged and onProgressStart. The row at selectedIndex
 * is tinted lightblue when bound, and setSelectedIndex moves the tint by rebinding all rows. On
 * focus, rows other than the first lift their title and show the section's item count, using
 * offsets measured in createClassificationHolder; losing focus hides the count again.
 */
package com.solnoro.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class ClassificationAdapter  extends RecyclerView.Adapter {


    public static float defaultSpacing = 25.0F;

    private int initialIndex = 0;
    /**
     * Only bindClassification reads this, to pick the tinted row; it starts equal to initialIndex.
     */
    private int selectedIndex = 0;



    private Context context;
    private SeekEventListener listener;
    private ArrayList<Section> classifications;
    /**
     * All rows share these three offsets, and each newly created holder overwrites them.
     */
    private float expandedY = 0f;
    private float expandedTextY=0f;

    private float collapsedY = 0f;

    public ClassificationAdapter(Context mContext, ArrayList<Section> classifications,int initialIndex) {
        super();
        context = mContext;
        this.classifications = classifications;
        this.initialIndex = initialIndex;
        selectedIndex = initialIndex;

    }

    @Override
    public int getItemCount() {
        return classifications == null ? 0 : classifications.size();
    }

    /**
     * Inflates a row and measures the offsets from its views. For example, if classificationView's
     * y were 50 and px25 resolved to 25 pixels, expandedY would be 25.
     */
    public ClassificationHolder createClassificationHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_classification, parent, false);
        ClassificationHolder holder = new ClassificationHolder(view);

        expandedY = holder.classificationView.getY()-context.getResources().getDimensionPixelSize(R.dimen.px25);
        expandedTextY = holder.countView.getY()-context.getResources().getDimensionPixelSize(R.dimen.px30);
        // This is countView's unshifted y, and the focus listener applies it as the title's
        // translation when focus is lost.
        collapsedY = holder.countView.getY();

        return holder;
    }

    class ClassificationHolder extends RecyclerView.ViewHolder {


        public TextView classificationView;
        public TextView countView;
        public ClassificationHolder(View view) {
            super(view);
            classificationView = (TextView) view.findViewById(R.id.tv_classification);
            countView  = (TextView) view.findViewById(R.id.tv_classification_num);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindClassification((ClassificationHolder)holder,position);

    }



    public void setListener(SeekEventListener listener){
        this.listener = listener;
    }

    /**
     * The title colour is reset to the epg colour before the selection check, so a reused holder
     * that showed the selected row loses its lightblue tint. Fresh listeners bound to this
     * position replace the old ones.
     */
    public void bindClassification(ClassificationHolder holder,int position){

        ((TextView)holder.itemView.findViewById(R.id.tv_classification)).setTextColor(context.getResources().getColorStateList(R.color.epg));

        holder.classificationView.setText(classifications.get(position).title);


        holder.itemView.setOnFocusChangeListener(new ClassificationFocusListener(position,holder));
        holder.itemView.setOnClickListener(new ClassificationClickListener(position));

        holder.itemView.setOnKeyListener(new ClassificationKeyListener(position,holder));

        // Only the row matching selectedIndex gets the lightblue tint; every other row keeps the
        // reset colour.
        if(position==selectedIndex){
            ((TextView)holder.itemView.findViewById(R.id.tv_classification)).setTextColor(context.getResources().getColorStateList(R.color.lightblue));
        }


    }

    /**
     * Returns the listener's result, so false leaves the key to the view's default handling.
     */
    private class ClassificationKeyListener implements View.OnKeyListener{

        ClassificationHolder holder;
        int position;

        public ClassificationKeyListener(int position,ClassificationHolder holder){
            this.holder = holder;
            this.position = position;
        }



        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {

            if(listener!=null){

                return listener.onSeekKey(view,position,event,holder);
            }

            return false;
        }


    }

    /**
     * Lifts and enlarges the focused row, and undoes this when focus is lost, before telling the
     * listener.
     */
    private class ClassificationFocusListener implements View.OnFocusChangeListener{

        int position;
        ClassificationHolder holder;


        public ClassificationFocusListener(int position,ClassificationHolder holder){
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus)
            {
                holder.itemView.setSelected(true);
                holder.classificationView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // Position 0 is never lifted and shows no count; it is only enlarged.
                if(position!=0) {
                    holder.classificationView.animate().setDuration(0).translationY(expandedY).start();
                    holder.countView.animate().setDuration(0).translationY(expandedTextY).start();
                    // The count is a StringDecoder.解 prefix followed by the section's item count;
                    // an empty section shows 0.
                    holder.countView.setText(StringDecoder.解("ScKit-0c1a6bda6187743b80753aff6d8655f4","ScKit-92713ff689077756") + classifications.get(position).items.size());
                    holder.countView.setVisibility(View.VISIBLE);
                }
                holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).start();

            }
            else
            {
                holder.itemView.setSelected(false);
                holder.classificationView.setEllipsize(TextUtils.TruncateAt.END);
                holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).start();
                // countView keeps its translation, but it is hidden with GONE, so it takes no
                // space in the row.
                holder.classificationView.animate().setDuration(0).translationY(collapsedY).start();
                holder.countView.setVisibility(View.GONE);
            }

            if (listener != null) {
                listener.onProgressChanged(view,hasFocus, position);
            }

        }
    }

    private class ClassificationClickListener implements  View.OnClickListener{

        int position;

        public ClassificationClickListener(int position){
            this.position = position;
        }


        @Override
        public void onClick(View view){
            if (listener != null) {
                // A click only reaches the listener; the tint moves only when setSelectedIndex is
                // called.
                listener.onProgressStart(view,position);
            }
        }
    }

    /**
     * The id is the position itself, so it changes whenever sections move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassificationHolder(parent, viewType);
    }

    /**
     * Every visible row is rebound, which clears the old tint and applies the new one in
     * bindClassification.
     */
    public void setSelectedIndex(int index){
        selectedIndex = index;

        notifyDataSetChanged();
    }
}
