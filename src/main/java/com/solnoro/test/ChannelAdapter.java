/*
 * Feeds a RecyclerView of channel rows, each showing a channel number, a name that can carry
 * inline logo images, an EPG line and an iv_flavor icon. bindChannel resets a row, fills it from
 * the Item at that position, and attaches per-row listeners that pass key, focus, click and
 * long-click events to an OnItemEventListener. An Item's url field holds the EPG text: loadEpgInfo
 * fetches it and stores it in both this list and PlayerActivity.channelGroups, and refreshEpg
 * shows it later. All rows share the vertical offsets measured in createChannelHolder.
 */
package com.solnoro.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class ChannelAdapter extends RecyclerView.Adapter {

    public static float defaultSpacing = 20.0F;

    private int selectedIndex = 0;
    /**
     * Folder holding the logo images; it is set in the constructor, and buildSpannedText appends a
     * logo name and a StringDecoder.解 suffix to it to get a file path.
     */
    String cacheDir = "";

    /**
     * Indexed by adapter position, so every position passed to the listeners and to loadEpgInfo is
     * an index into this list; loadChannels replaces it.
     */
    public ArrayList<Item> channels;
    private Context context;
    /**
     * These three offsets stay 0 until the first holder is created, and each new holder overwrites
     * them.
     */
    public float normalTextY = 0f;
    public float selectedTextY = 0f;
    public float expandedEpgY = 0f;
    private OnItemEventListener itemListener;





    /**
     * Takes the list as given, without copying it, and makes sure the logo folder exists before
     * any row is bound.
     */
    public ChannelAdapter(Context mContext, ArrayList<Item> channels, int selectedIndex) {
        super();
        context = mContext;
        this.channels = channels;
        this.selectedIndex = selectedIndex;

        // The path is the external storage root plus two StringDecoder.解 values around
        // SplashActivity.appName, and it is the same for every row.
        cacheDir = Environment.getExternalStorageDirectory().getPath()+ StringDecoder.解("ScKit-9c97eb85eb682a7dc0b835e98bd11384","ScKit-007ee34a12c7dc93")+ SplashActivity.appName+StringDecoder.解("ScKit-5d3170532e26102195dce393f5a303d8","ScKit-007ee34a12c7dc93");
        File dir = new File(cacheDir);

        if (!dir.exists()){
            dir.mkdirs();
        }
    }


    /**
     * Turns a channel name into text where each marked segment shows a logo bitmap instead of its
     * characters. When a segment is found, it marks the Item checked, and if checked is true it
     * also lifts the name and EPG views.
     */
    private SpannableString buildSpannedText(String src,TextView epgView,TextView nameView,boolean checked,int position){
        SpannableString spannablestring = new SpannableString(src);

        // There are two copies of the source so that any failure below can return the untouched
        // one, with no partial spans.
        SpannableString spannable = new SpannableString(src);

        int start = 0;
        int index = 0;
        int spanCount = 0;

        // Only 20 slots: a 21st segment throws, and the catch below returns plain text for the
        // whole name.
        ImageSpan[] spans = new ImageSpan[20];

        try {

            // Each marked segment is replaced by an image loaded from the cache directory
            while (src.indexOf(StringDecoder.解("ScKit-bdad9c6ba8094908c75a7823a3e94ed1","ScKit-007ee34a12c7dc93"), index) >= 0) {
                // Each search resumes at index, which is one past the previous closing marker.
                // With an opening marker at 5 and a closing one at 30, index becomes 31, the logo
                // name is characters 12 to 29 (from start+7), and the span covers 5 up to 31. If
                // there is no closing marker, index becomes 0, substring throws, and plain text is
                // returned.
                start = src.indexOf(StringDecoder.解("ScKit-bdad9c6ba8094908c75a7823a3e94ed1","ScKit-007ee34a12c7dc93"), index);
                index = src.indexOf(StringDecoder.解("ScKit-a71d290be2ae7201cb01388b5772fc4e","ScKit-007ee34a12c7dc93"), index)+1;
                String logoOrg = src.substring(start+7, index-1);
                Bitmap bmp = BitmapFactory.decodeFile(cacheDir+logoOrg+StringDecoder.解("ScKit-23a63032f830e9af592809ab7bf4638c","ScKit-007ee34a12c7dc93"));


                Drawable d = new BitmapDrawable(bmp);
                // The height is forced to the name's line height so the logo sits in the text
                // line; the width stays the bitmap's own.
                d.setBounds(0, 0, d.getIntrinsicWidth(),nameView.getLineHeight());
                spans[spanCount] = new ImageSpan(d);
                spannable.setSpan(spans[spanCount], start, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanCount ++;
            }


            // index only rises above 0 once a segment has been replaced, so this means at least
            // one logo was found.
            if(index>0&&checked){

                epgView.animate().translationY(expandedEpgY).start();
                nameView.animate().translationY((selectedTextY)).start();

                try {
                    // This mirrors the flag in PlayerActivity's current group at the same
                    // position; a failure here is only logged, so the local flag below is still
                    // set.
                    Item item = PlayerActivity.channelGroups.get(PlayerActivity.groupIndex).items.get(position);
                    item.checked = true;
                }catch (Exception ex){
                    ThrowableExtension.printStackTrace(ex);
                }

            }

            // The checked flag is what makes later binds and refreshEpg snap this row to the
            // lifted offsets.
            if(index>0){
                Item item = channels.get(position);
                item.checked = true;
            }

        }
        catch(Exception ex){
            ThrowableExtension.printStackTrace(ex);
            return spannablestring;
        }
        return spannable;
    }

    public static boolean isUrl(String urlStr){
        return Patterns.WEB_URL.matcher(urlStr).matches();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return channels == null ? 0 : channels.size();
    }

    /**
     * Inflates a row and measures the shared offsets from its views before it is laid out. For
     * example, if channelNameView's y were 40 and px15 resolved to 15 pixels, normalTextY would be
     * 25.
     */
    public ChannelHolder createChannelHolder(ViewGroup parent, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_channel_name, parent, false);

        ChannelHolder h = new ChannelHolder(view);

        normalTextY = h.channelNameView.getY()-context.getResources().getDimensionPixelSize(R.dimen.px15);
        // This value is negated, so applying it as a translation moves the EPG line up by its own
        // y minus px10.
        expandedEpgY = -(h.epgView.getY()-context.getResources().getDimensionPixelSize(R.dimen.px10));
        selectedTextY = h.channelNameView.getY()-context.getResources().getDimensionPixelSize(R.dimen.px30);

        return new ChannelHolder(view);
    }

    /**
     * Looks up the four row views once, so binds do not search the layout again.
     */
    class ChannelHolder extends RecyclerView.ViewHolder {

        private TextView channelNameView;
        private TextView channelNumView;
        private TextView epgView;
        private ImageView flavorView;

        public ChannelHolder(View itemView) {
            super(itemView);
            channelNameView = (TextView) itemView.findViewById(R.id.tv_channel_name);
            channelNumView = (TextView) itemView.findViewById(R.id.ez_txt_num);
            epgView = (TextView) itemView.findViewById(R.id.tv_channel_epg);
            flavorView = (ImageView) itemView.findViewById(R.id.iv_flavor);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindChannel((ChannelHolder)holder,position);

    }

    private Handler messageHandler =new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {



            }
        }
    };


    /**
     * Each per-row listener checks for null, so with no listener set, events are ignored and keys
     * and long clicks are not consumed.
     */
    public void setItemListener(OnItemEventListener listener){

        this.itemListener = listener;

    }


    /**
     * Fills a row and reattaches its listeners. The row shows an EPG line only when url is set and
     * differs from one StringDecoder.解 value; null or that value shows the name alone.
     */
    public void bindChannel(ChannelHolder holder,final int position) {

        String epgName = channels.get(position).title+"";

        // The channel number sits between two copies of the same StringDecoder.解 value.
        holder.channelNumView.setText(StringDecoder.解("ScKit-c147f3f1021aa782aa5dae3f2b7fc5d7","ScKit-f53ba1e57cbab535")+ channels.get(position).position+StringDecoder.解("ScKit-c147f3f1021aa782aa5dae3f2b7fc5d7","ScKit-f53ba1e57cbab535"));
        // A reused holder starts as a new one: no EPG line and no offsets from the row it showed.
        holder.epgView.setText("");
        holder.epgView.setVisibility(View.INVISIBLE);
        holder.channelNameView.animate().cancel();
        holder.epgView.animate().cancel();
        holder.channelNameView.setTranslationY(0);
        holder.epgView.setTranslationY(0);

        try {
            // A null url means no EPG text has been loaded yet; refreshEpg requests it when the
            // row's focus changes.
            if (channels.get(position).url != null) {

                if (channels.get(position).url.equals(StringDecoder.解("ScKit-e2b748b1af2d48a58b1c2652d12b1d7c","ScKit-f53ba1e57cbab535"))) {
                    holder.channelNameView.setText(buildSpannedText(epgName,holder.epgView,holder.channelNameView,false,position));
                } else {
                    // url holds the programme text written by loadEpgInfo, not an address.
                    holder.epgView.setText(channels.get(position).url);
                    holder.channelNameView.setY(normalTextY);
                    if (channels.get(position).checked) {
                        // Duration 0 applies the lifted offsets at once, so a row scrolled into
                        // view does not visibly slide into place.
                        holder.channelNameView.animate().setDuration(0).translationY(selectedTextY).start();
                        holder.epgView.animate().setDuration(0).translationY(expandedEpgY).start();
                    }
                    holder.epgView.setVisibility(View.VISIBLE);

                    // Passing true lets buildSpannedText lift the views and mark the item when the
                    // name holds a logo.
                    holder.channelNameView.setText(buildSpannedText(epgName,holder.epgView,holder.channelNameView,true,position));
                }
            } else {
                holder.channelNameView.setText(buildSpannedText(epgName,holder.epgView,holder.channelNameView,false,position));
            }
        }
        catch (Exception ex){
            ThrowableExtension.printStackTrace(ex);
            // The fallback renders the name without an EPG line; buildSpannedText catches its own
            // failures, so this call returns text.
            holder.channelNameView.setText(buildSpannedText(epgName, holder.epgView, holder.channelNameView, false, position));
        }

        // The icon shows only when PlayerActivity.channelSource has a pair for the current index
        // and this position; lookup failures are ignored.
        if(PlayerActivity.channelSource.containsPair(PlayerActivity.currentIndex,position)){
            try {
                View v =  holder.itemView.findViewById(R.id.iv_flavor);
                v.setVisibility(View.VISIBLE);

            }catch (Exception ex){}
        }
        else{
            try {
                holder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
            }catch (Exception ex){}

        }

        // Each bind installs fresh listeners bound to this position and holder, replacing those of
        // the row the holder showed before.
        holder.itemView.setOnFocusChangeListener(new ChannelFocusListener(position,epgName,holder));
        holder.channelNameView.setOnClickListener(new ChannelClickListener(position));

        holder.channelNameView.setOnLongClickListener(new ChannelLongClickListener(position,holder));


        holder.itemView.setOnKeyListener(new ChannelKeyListener(position,holder));

    }

    /**
     * Returns the listener's result, so false leaves the key to the view's default handling.
     */
    private class ChannelKeyListener implements  View.OnKeyListener{


        int position;
        ChannelHolder holder;

        public ChannelKeyListener(int position,ChannelHolder holder){
            this.position = position;
            this.holder = holder;
        }


        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if(itemListener!=null){
                return itemListener.onItemKey(holder,view,position,event);
            }
            return false;
        }
    }

    /**
     * Restyles a row on focus changes and refreshes its EPG text when focus changes are spaced far
     * enough apart.
     */
    private class ChannelFocusListener implements View.OnFocusChangeListener{

        /**
         * Starts at the time this listener was made, which is bind time, so a focus change soon
         * after a bind skips the refresh.
         */
        Long lastFocusTime = new Date().getTime();
        Long timeSpan = 0l;


        int position;
        ChannelHolder holder;
        String epgName = "";

        public ChannelFocusListener(int position,String epgName,ChannelHolder holder){
            this.position = position;
            this.holder = holder;
            this.epgName = epgName;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus){
            View child = holder.itemView;

            ((TextView) child.findViewById(R.id.tv_channel_name)).setTextColor(context.getResources().getColorStateList(R.color.epg));
            // The focused row gets the white border, light text, marquee scrolling and a 5%
            // enlargement; losing focus undoes each of these.
            if (hasFocus)
            {

                holder.channelNumView.setBackgroundResource(R.drawable.border_white);
                holder.channelNumView.setTextColor(context.getResources().getColorStateList(R.color.lightwhite));

                holder.itemView.setSelected(true);
                holder.channelNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).start();

                holder.epgView.setTextColor(context.getResources().getColorStateList(R.color.lightwhite));
                holder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            }
            else
            {

                holder.channelNumView.setBackgroundResource(R.drawable.border_epg);
                holder.channelNumView.setTextColor(context.getResources().getColorStateList(R.color.epg));
                holder.itemView.setSelected(false);
                holder.channelNameView.setEllipsize(TextUtils.TruncateAt.END);

                holder.itemView.animate().scaleX(1f).scaleY(1f).start();

                holder.epgView.setTextColor(context.getResources().getColorStateList(R.color.epg));
                holder.epgView.setEllipsize(TextUtils.TruncateAt.END);

            }


            Long tsLong = new Date().getTime();

            // The millisecond gap is divided by 60, so the threshold of 20 needs at least 1200 ms:
            // a 1200 ms gap gives 20 and refreshes, while 1000 ms gives 16 and does not.
            timeSpan = (tsLong -lastFocusTime)/60;

            // Refresh the EPG only when focus changes are far enough apart
            if(timeSpan>=20){
                refreshEpg(holder,position,epgName);
            }

            // This is updated on every change, gaining or losing focus, so the gap is always
            // measured from this row's last focus event.
            lastFocusTime = tsLong;

            if(itemListener!=null){
                // The listener is told after the styling and any refresh, so it sees the row in
                // its new state.
                itemListener.onItemChecked(holder,view, hasFocus,position);
            }

        }
    }

    /**
     * This is attached to the name view only, so clicks on the rest of the row are not forwarded.
     */
    private class ChannelClickListener implements  View.OnClickListener{


        int position;

        public ChannelClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if(itemListener!=null){
                itemListener.onItemClick(v,position);
            }

        }
    }


    /**
     * Shows the stored EPG text, or requests it when url is null. A row that is not checked only
     * has its name moved back to normalTextY.
     */
    public void refreshEpg(ChannelHolder holder, int position, String epgName){

        try {
            if (channels.get(position).url != null) {

                if (channels.get(position).url.equals(StringDecoder.解("ScKit-e2b748b1af2d48a58b1c2652d12b1d7c","ScKit-f53ba1e57cbab535"))) {
                } else {

                    holder.epgView.setText(channels.get(position).url);
                    if (channels.get(position).checked) {
                        holder.channelNameView.animate().setDuration(0).translationY(selectedTextY).start();
                        holder.epgView.animate().setDuration(0).translationY(expandedEpgY).start();
                    } else {

                        // Unchecked rows only reset the name, to the place bindChannel gives it.
                        // The EPG view keeps its current translation.
                        holder.channelNameView.animate().setDuration(0).y(normalTextY).start();

                    }
                    holder.epgView.setVisibility(View.VISIBLE);
                }

            } else {
                // A request is started for this row's name; the stored value is only picked up
                // below if url is already set when loadEpgInfo returns.
                loadEpgInfo(epgName, position);

                if (channels.get(position).url != null) {

                    if (channels.get(position).url.equals(StringDecoder.解("ScKit-e2b748b1af2d48a58b1c2652d12b1d7c","ScKit-f53ba1e57cbab535"))) {
                    } else {

                        holder.epgView.setText(channels.get(position).url);
                        if (channels.get(position).checked) {
                            holder.channelNameView.animate().setDuration(0).translationY(selectedTextY).start();
                            holder.epgView.animate().setDuration(0).translationY(expandedEpgY).start();
                        } else {

                            holder.channelNameView.animate().setDuration(0).y(normalTextY).start();

                        }
                        holder.epgView.setVisibility(View.VISIBLE);
                    }

                }

            }
        }
        catch (Exception ex){
            ThrowableExtension.printStackTrace(ex);
        }

    }



    /**
     * Looks up the programme for a channel name and stores it as the Item's url in both lists. No
     * view is touched here, so the text appears on the next bind or refreshEpg.
     */
    public void loadEpgInfo(final String epgName, final int position){
        // The group index is read now, so the callback writes to the group that was current when
        // the request started, even if the group changes meanwhile.
        final int groupIndex = PlayerActivity.groupIndex;

        // replaceAll takes a regular expression, and everything it matches is removed from the
        // name before the name is put into the request address.
        String programName = epgName.replaceAll(StringDecoder.解("ScKit-2521f390506d20d8f0f6a94f60022033","ScKit-f53ba1e57cbab535"),"");
        String url = StringDecoder.解("ScKit-8a0157eff00b1b9a539653fc7b839255228ed11fce9d0e15bbde83c497185aa9a19c3dc16503aad8bee406b20ae09f5a5dec8488bbef9088ed9f85462d519593cf6aad2159f0cc8a8286bc0a9f21f03d","ScKit-f53ba1e57cbab535")+programName;

        try {

            // The request is only sent when the whole address matches Patterns.WEB_URL; otherwise
            // nothing happens and url stays as it was.
            if(isUrl(url)){

                NetworkUtil.fetch(url, new Callback() {
                    @Override
                    public void onSuccess(String data) {
                        JSONObject object = null;

                        try {
                            object = JSONObject.parseObject(data).getJSONObject(StringDecoder.解("ScKit-277f9f950f36052753c5d15056009bd0","ScKit-2cb7bd8c0fadc626"));
                        } catch (Exception ex) {}

                        String programName = StringDecoder.解("ScKit-0d4a943de850182cb0e2263671e0cc7d","ScKit-2cb7bd8c0fadc626");
                        try {
                            // If parsing failed, object is null, this call throws, and the
                            // StringDecoder.解 default above is stored instead.
                            programName = object.getString(StringDecoder.解("ScKit-d40b8a456845c89ec7f1df7fc96105e9","ScKit-2cb7bd8c0fadc626"));
                        } catch (Exception ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }
                        try {
                            // Both writes share one try, so if the PlayerActivity lookup throws,
                            // the local list is not updated either.
                            PlayerActivity.channelGroups.get(groupIndex).items.get(position).url = programName;
                            channels.get(position).url = programName;

                        } catch (Exception ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }


                    }

                    // Errors are ignored, and url keeps its old value, so a null url makes the
                    // next refreshEpg request it again.
                    @Override
                    public void onError(Exception ex) {

                    }
                });

            }
        }
        catch (Exception ex){
            ThrowableExtension.printStackTrace(ex);
        }

    }

    private class ChannelLongClickListener implements  View.OnLongClickListener{

        int position;
        ChannelHolder holder;

        public ChannelLongClickListener(int position,ChannelHolder holder){
            this.position = position;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {

            // Exceptions from the listener are swallowed and the long click is reported as not
            // consumed.
            try {
                if(itemListener!=null){
                    return itemListener.onItemLongClick(holder,view,position);
                }
            }
            catch (Exception ex){}

            return false;
        }
    }





    /**
     * The id is the position itself, so it changes whenever items move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }

    /**
     * Replaces the list with one Item whose title is a StringDecoder.解 value and whose number is
     * 0, then redraws every row.
     */
    public void loadChannels(){
        channels = new ArrayList<Item>();
        Item item = new Item();
        item.title = StringDecoder.解("ScKit-4142af671ddc0677d35321581477e2de","ScKit-f53ba1e57cbab535");
        item.position = 0;
        channels.add(item);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setSelectedIndex(int position){
        selectedIndex = position;

        notifyDataSetChanged();
    }

    /**
     * Returns the Item's own number, the one shown in channelNumView, which need not equal the
     * list index.
     */
    public int getChannelId(int position){

        return channels.get(position).position;
    }


}
