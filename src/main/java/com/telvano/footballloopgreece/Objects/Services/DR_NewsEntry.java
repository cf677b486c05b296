/*
 * Binds one list entry into whichever RecyclerView holder the adapter created: a news or video
 * card, a section header, a loading spinner or an ad slot. onBindViewHolder looks up the entry at
 * the given position in the adapter's list and branches on the holder's class, and the entry's
 * layoutID picks variants inside a branch. Images load through Glide, and the media table,
 * selected team and native-ad flag come from AppSharedVars. The ad branch can start a Facebook
 * native ad request and always starts a custom-template ad fetch, whose unit is chosen by
 * getDoubleClickMapId from the entry's Title.
 */
package com.telvano.footballloopgreece.Objects.Services;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvano.footballloopgreece.AppConts;
import com.telvano.footballloopgreece.Common.AppConsts;
import com.telvano.footballloopgreece.Common.AppSharedVars;
import com.telvano.footballloopgreece.Common.GDPRConsent;
import com.telvano.footballloopgreece.Common.Utilities;
import com.telvano.footballloopgreece.NativeDFPAds.SimpleCustomTemplateAdFetcher;
import com.telvano.footballloopgreece.NativeDFPAds.SimpleCustomTemplateAdViewHolder;
import com.telvano.footballloopgreece.Objects.BaseEntry;
import com.telvano.footballloopgreece.R;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;
import com.telvano.footballloopgreece.RecyclerViewHolders.VHolders;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class DR_NewsEntry extends BaseEntry {

    /**
     * A ComWriterID above zero makes a card show ComAuthor and load Url as the small source avatar
     * instead of the media name and the fixed link icon.
     */
    public int ID,UpVote,DownVote,Comments,MediaID,ComWriterID;
    public String Title,Summary,Url,ImageUrl,ComAuthor,PostDate;
    /**
     * When true, the card is always white, whether or not the article was read.
     */
    public boolean isInComments;
    /**
     * Drawable resource drawn as the left icon of the non-sponsor h3 and h4 header rows.
     */
    public int ResId;
    public DR_NewsEntry(){}
    public DR_NewsEntry(int layoutID)
    {
        this.layoutID=layoutID;
    }
    public DR_NewsEntry(int layoutID,String Title)
    {
        this.layoutID=layoutID;
        this.Title=Title;
    }
    public DR_NewsEntry(int layoutID,String Title,String Summary)
    {
        this.layoutID=layoutID;
        this.Title=Title;
        this.Summary=Summary;
    }
    public DR_NewsEntry(int layoutID,int ResID, String Title)
    {
        this.layoutID=layoutID;
        this.Title=Title;
        this.ResId=ResID;
    }
    public DR_NewsEntry(int layoutID,int ResID, String Title,String Summary)
    {
        this.layoutID=layoutID;
        this.Title=Title;
        this.Summary=Summary;
        this.ResId=ResID;
    }

    @Override
    public int layoutId() {
        return layoutID;
    }

    @Override
    public void onBindViewHolder(final Activity activity, final AppAdapter appAdapter, RecyclerView.ViewHolder vholder, final int position) {
        super.onBindViewHolder(activity, appAdapter, vholder, position);
        // The entry is read from the adapter list rather than taken from this, and the cast
        // requires every entry bound here to be a DR_NewsEntry, or it throws ClassCastException.
        final DR_NewsEntry item = (DR_NewsEntry)appAdapter.list.get(position);
        if (vholder instanceof VHolders.NewsHolder1) {
            final VHolders.NewsHolder1 holder = (VHolders.NewsHolder1)vholder;
            // Both branches set a colour because holders are recycled, and a reused card would
            // otherwise keep the grey of a previously bound read article.
            if(!item.isInComments && item.layoutID != R.layout.videos_list_row1) {
                if (Utilities.isReadedArticle(activity, item.ID)) {
                    holder.parentCardRelative.setBackgroundColor(Color.rgb(226, 230, 234));//#E2E6EA;
                } else {
                    holder.parentCardRelative.setBackgroundColor(Color.WHITE);
                }
            }
            else {
                holder.parentCardRelative.setBackgroundColor(Color.WHITE);
            }
            // The media row is a list of strings indexed by JSON_CONS.JSON_Media, so Name picks
            // column 1; with no row for MediaID the source text stays empty.
            List<String> mediasInfo = AppSharedVars.getMediaByKey(item.MediaID);;
            String sourceText="";
            if(mediasInfo != null) {
                sourceText = mediasInfo.get(JSON_CONS.JSON_Media.Name);
            }
            String oText = Utilities.getEmptyOrWithValueString(item.Summary);
            String summaryKey;
            // A summary starting with "^" is a key into the string resources
            if (oText != null && oText.startsWith("^") && oText.length() >= 2) {
                // The caret is dropped and the rest is the key, so "^foo" looks up "foo"; the
                // length check skips a lone "^", and an empty string is passed as the third
                // argument.
                summaryKey = oText.substring(1, oText.length() );
                oText = Utilities.getStringResourceByKey(activity, summaryKey, "");
            }
            holder.srcTitle.setText(Utilities.getEmptyOrWithValueString(sourceText));
            holder.artTitle.setText(Utilities.getEmptyOrWithValueString(item.Title));
            holder.artDesc.setText(Utilities.getEmptyOrWithValueString(oText));
            // The integer counts are turned into text with "%d", so 12 likes shows as "12".
            holder.likeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d",item.UpVote)));
            holder.dislikeTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d",item.DownVote)));
            holder.commentsTxtView.setText(Utilities.getEmptyOrWithValueString(String.format("%d",item.Comments)));
            // Each clickable area carries the row position as its tag, so whatever reads the tag
            // can find this entry in the adapter list.
            holder.shareRelative.setTag(position);
            holder.linearShare.setTag(position);
            holder.linearLikes.setTag( position);
            holder.linearDislikes.setTag( position);
            holder.linearComments.setTag( position);
            Utilities.setLikeOrDislikeImage(item, holder.likeImage, holder.dislikeImage);
            String imageUrl = item.ImageUrl;
            // When this returns true, the URL is blanked, so Glide gets an empty model instead of
            // the article image.
            if(Utilities.showImagesOnlyOnWifi(activity)) {
                imageUrl="";
            }
            // List and grid layouts scale the image with fitCenter at its natural size; every
            // other layout is cropped to a fixed square.
            if (item.layoutID == R.layout.news_list_row1 || item.layoutID == R.layout.news_grid_col1 || item.layoutID == R.layout.news_grid_col2 || item.layoutID == R.layout.news_grid_col3 ) {
                Glide.with(activity).load(Utilities.getEmptyOrWithValueString(imageUrl)).placeholder(R.mipmap.ic_launcher).fitCenter().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
            } else {
                // applyDimension multiplies dips by the screen density, so on a density of 2.0 the
                // 100dp square becomes 200 px, truncated by the int cast.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources().getDisplayMetrics());
                Glide.with(activity).load(Utilities.getEmptyOrWithValueString(imageUrl)).placeholder(R.mipmap.ic_launcher).override((int) px, (int) px).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image);
            }
            // The else branch resets the icon so that a recycled card does not keep a previous
            // writer's avatar.
            if(item.ComWriterID > 0) {
                holder.srcTitle.setText(Utilities.getEmptyOrWithValueString(item.ComAuthor));
                // 20dp square for the avatar; at density 3.0 that is 60 px.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
                Glide.with(activity).load(Utilities.getEmptyOrWithValueString(item.Url)).placeholder(R.mipmap.ic_launcher).override((int)px, (int)px).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.sourceImage);
            }
            else{
                holder.sourceImage.setImageResource(R.drawable.icon_newslink);
            }
            holder.dateText.setText(Utilities.formatEnToLocalDate1(Utilities.getEmptyOrWithValueString(item.PostDate)));
        }
        else if(vholder instanceof VHolders.NewsHeaderHolder1)
        {
            VHolders.NewsHeaderHolder1 holder = (VHolders.NewsHeaderHolder1)vholder;
            holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
            holder.more.setText(Utilities.getEmptyOrWithValueString(item.Summary));
        }
        else if(vholder instanceof VHolders.NewsHeaderHolder2)
        {
            VHolders.NewsHeaderHolder2 holder = (VHolders.NewsHeaderHolder2)vholder;
            holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
        }
        else if(vholder instanceof VHolders.NewsHeaderHolder3)
        {
            VHolders.NewsHeaderHolder3 holder = (VHolders.NewsHeaderHolder3)vholder;
            // Only these two layouts are bound; for any other layout the header keeps whatever the
            // recycled holder showed.
            if(item.layoutId() == R.layout.news_list_rowh3){
                holder.leftImageView.setImageResource(item.ResId);
                holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
                holder.more.setText(Utilities.getEmptyOrWithValueString(item.Summary));
            }else if(item.layoutId() == R.layout.news_list_rowh3_sponsor){
                loadSponsorImgUrl(activity,holder.leftImageView);
                holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
                holder.more.setText(Utilities.getEmptyOrWithValueString(item.Summary));
            }
        }
        else if(vholder instanceof VHolders.NewsHeaderHolder4)
        {
            VHolders.NewsHeaderHolder4 holder = (VHolders.NewsHeaderHolder4)vholder;
            // Same split as the h3 header, but these rows have no summary line.
            if(item.layoutId() == R.layout.news_list_rowh4){
                holder.leftImageView.setImageResource(item.ResId);
                holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
            }
            else if(item.layoutId() == R.layout.news_list_rowh4_sponsor){
                loadSponsorImgUrl(activity,holder.leftImageView);
                holder.title.setText(Utilities.getEmptyOrWithValueString(item.Title));
            }
        }
        else if(vholder instanceof VHolders.ProgressBarHolder1)
        {
            VHolders.ProgressBarHolder1 holder = (VHolders.ProgressBarHolder1)vholder;
            // The spinner is set to indeterminate on each bind, since the loading row has no
            // progress value.
            holder.progressBar.setIndeterminate(true);
        }
        else if(vholder instanceof VHolders.AdHolder1)
        {
            final VHolders.AdHolder1 myholder = (VHolders.AdHolder1)vholder;
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, GDPRConsent.getInstance().getExtrasForMobileAds(activity)).build();
            // Equivalent to requiring both the view holder and fbView to exist and the holder's
            // fbLoaded to be false, so a holder whose native ad is already marked loaded is not
            // asked again.
            if(!(myholder.fbNativeAdViewHolder == null || myholder.fbView == null || myholder.fbNativeAdViewHolder.fbLoaded)) {
                // The native ad unit depends on the team held in AppSharedVars.selectedTeamId at
                // bind time.
                final NativeAd nativeAd = new NativeAd(activity, AppConts.getFacebookNativeAdUnitIdForTeam(AppSharedVars.selectedTeamId));
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Native ad failed to load
                        AppSharedVars.FBNativeAdsLoaded = false;
                        // On failure the Facebook view is hidden and the shared flag is cleared,
                        // so the slot collapses instead of showing an empty frame.
                        myholder.fbView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        if (ad == null) {
                            return;
                        }
                        // Ignore callbacks for any other ad
                        if (ad != nativeAd) {
                            return;
                        }
                        // The shared flag is set before the holder is filled with the loaded ad.
                        AppSharedVars.FBNativeAdsLoaded = true;
                        myholder.fbNativeAdViewHolder.populateView(nativeAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad was clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                };
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            }
            // The ad unit is picked from the map id derived from this entry's Title plus the
            // selected team, so a "VIDEOS" header row and any other row get different units.
            String dfpUnitId = AppConts.getDoubleClickAdUnitIdForTeam(getDoubleClickMapId(item), AppSharedVars.selectedTeamId);
            String mappingTableId = "10086988";
            SimpleCustomTemplateAdFetcher adFetcher =
                    new SimpleCustomTemplateAdFetcher(dfpUnitId, mappingTableId);

            // The fetcher gets both dfpView and fbView through SimpleCustomTemplateAdViewHolder,
            // so both ad views are handed to it in this slot.
            adFetcher.loadAd(activity, new SimpleCustomTemplateAdViewHolder(activity, myholder.dfpView, myholder.fbView));
        }
    }
    /**
     * Loads the sponsor logo for the news trending sponsor key into the given header image view.
     */
    public void loadSponsorImgUrl(Activity activity, ImageView sponsorImageView)
    {
        String sponsorUrl = Utilities.getSponsorImageUrl(activity, AppConsts.Sponsor_News_NewsAll_Trending);
        // With no sponsor URL the view is left untouched.
        if (!Utilities.isNullOrEmpty(sponsorUrl)){
            // The logo box is 70 by 40 dp; at density 2.0 that is 140 by 80 px, and the image is
            // fitted inside it with no disk cache and no placeholder drawable.
            float widthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, activity.getResources().getDisplayMetrics());
            float heightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
            Glide.with(activity).load(sponsorUrl).placeholder(0).override((int) widthPixels, (int) heightPixels).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).into(sponsorImageView);
        }
    }
    /**
     * Maps a header Title to the id used to pick the ad unit: "VIDEOS" gives 3 and anything else,
     * "NEWS" included, gives 2. Title must be non-null, since equals is called on it.
     */
    public static int getDoubleClickMapId(DR_NewsEntry item)
    {
        int mapID = 2;
        if(item.Title.equals("NEWS")) {
            mapID = 2;
        }
        else if(item.Title.equals("VIDEOS"))
        {
            mapID = 3;
        }
        return mapID;
    }
}
