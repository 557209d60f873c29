/*
 * Keeps the current user's promotions in memory and in private app files. It refreshes paged,
 * featured and geofencing lists from the promotion service, filters and splits them, and writes
 * each list as Gson JSON to its own file. Geofencing promotions drive LocationController: after a
 * refresh every geofence is removed, then one is created for each promotion whose id is not yet in
 * the triggered-ids file. The event-bus handlers only run once init() has registered the
 * singleton; they refresh geofences on foreground or new remote content, wipe caches on logout and
 * batch-redeem locally stored ids on signup. Saved-for-later promotions live only in their file
 * and are merged into the main list on each paged refresh.
 */
package com.zalratra.bnc.controller;

import android.content.Context;
import android.location.Location;

import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks;
import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.entities.BNCPromotion;
import com.zalratra.bnc.events.NewRemoteContentAvailableEvent;
import com.zalratra.bnc.model.UserType;
import com.zalratra.bnc.model.event.UserManagementEvent;
import com.zalratra.bnc.repository.ViewPromptService;
import com.zalratra.bnc.util.GeofencingNotification;
import com.zalratra.bnc.util.UtilsKt;
import com.zalratra.bnc.webservice.base.ServiceFactory;
import com.zalratra.bnc.webservice.base.ServiceResult;
import com.zalratra.bnc.webservice.responses.DefaultResponse;
import com.cyvotix.promotions.PromotionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

@Deprecated
public class PromotionManager {

    /**
     * Private file names in app storage; clearCache deletes all five of them on logout.
     */
    private static final String FILENAME_CACHE = "cached_promotions.json";
    private static final String FILENAME_FEATURED_PROMOTIONS_CACHE = "cached_featured_promotions.json";
    private static final String FILENAME_GEOFENCED_PROMOTIONS_CACHE = "cached_geofenced_promotions.json";
    private static final String FILENAME_TRIGGERED_GEOFENCED_PROMOTIONS_CACHE = "cached_triggered_geofenced_promotions.json";
    private static final String FILENAME_SAVED_FOR_LATER_PROMOTIONS_CACHE = "cached_saved_for_later_promotions.json";
    /**
     * The string is the stored preference key itself, so changing it would stop reading timestamps
     * already written under the old key.
     */
    private static final String PREFERENCE_KEY_PROMOTION_TIMESTAMP_CACHE = "PREFERNCE_KEY_PROMOTION_TIMESTAMP_CACHE";
    /**
     * ViewPromptService key for the string set of promotion ids redeemed locally; the signup
     * handler sends them and then removes the key.
     */
    private static final String PREFERENCE_KEY_LOCALLY_REDEEMED_PROMOTIONS = "LocallyRedeemedPromotions";
    /**
     * Created eagerly during class initialization, before the constructor guard can see a non-null
     * INSTANCE.
     */
    private static final PromotionManager INSTANCE = new PromotionManager();
    /**
     * Paged non-featured promotions plus saved-for-later ones, rebuilt on each successful paged
     * refresh; null before the first one and after logout.
     */
    private ArrayList<BNCPromotion> promotions;
    /**
     * Reset on the first page of either refresh method and appended to on later pages; the
     * featured event fires after each change.
     */
    private ArrayList<BNCPromotion> featuredPromotions;
    /**
     * Set by a geofencing refresh or by loadGeofencedPromotionsCache; refreshLocationGeofences and
     * the new-content handler iterate it directly, so one of those must have set it first.
     */
    private ArrayList<BNCPromotion> geofencingPromotions;
    /**
     * Accumulates non-featured, non-geofencing promotions across pages; replaced on page 1.
     */
    private List<BNCPromotion> pagedPromotions = new ArrayList<>();

    private PromotionManager() {
        // During static initialization INSTANCE is still null, so the first construction passes;
        // any later construction, such as through reflection, throws.
        if ( INSTANCE != null ) {
            throw new IllegalStateException( "Already instantiated" );
        }
    }

    public static PromotionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fails at once, with no network call, when the user has no school. pageIndex is unboxed in
     * the comparisons below, so it must not be null. The listener gets only this page's regular
     * promotions, not the combined list.
     */
    public void refreshPromotions( final Integer pageIndex, final Integer pageSize, final Listener listener ) {

        if ( UserManager.getCurrentManager().getSchool() == null ) {
            if ( listener != null ) listener.onRefreshPromotionsFailure();
            return;
        }

        ServiceFactory.getPromotionService().promotionsV2(
                UserManager.getCurrentManager().getUserID(),
                UserManager.getCurrentManager().getSchoolID(),
                pageIndex,
                pageSize,
                new ServiceResult<List<BNCPromotion>>() {

                    @Override
                    public void onSuccess( List<BNCPromotion> result ) {

                        // Removes invalid items in place, so the service's own list is mutated and
                        // everything below sees only valid promotions.
                        filterInvalidPromotions( result );

                        // we reset old saved featured promotions list if we are loading the first page
                        if ( pageIndex == 1 ) {
                            featuredPromotions = new ArrayList<>();
                        }

                        // we separate featured and non-featured promotions, dropping geofencing ones
                        Iterator<BNCPromotion> iterator = result.iterator();
                        while ( iterator.hasNext() ) {

                            BNCPromotion promotion = iterator.next();

                            // getType() must be non-null here. Geofencing promotions are dropped
                            // because they arrive through refreshGeofencingPromotions instead.
                            if ( promotion.getType().equals( PromotionType.GEOFENCING ) ) {
                                iterator.remove();
                                continue;
                            }

                            // Featured items move to featuredPromotions and leave result, so
                            // result keeps only regular ones; a page of 10 with 2 featured and 1
                            // geofencing leaves 7.
                            if ( promotion.isFeatured() ) {
                                featuredPromotions.add( promotion );
                                iterator.remove();
                            }
                        }

                        // The featured cache is rewritten on every page, even when the list is
                        // empty, unlike refreshFeaturedPromotions which skips empty lists.
                        saveFeaturedPromotionsToCache( featuredPromotions );

                        EventBus.getDefault().post( new OnFeaturedPromotionsUpdatedEvent() );

                        // we reset saved promotions list if we are loading the first page

                        if ( pageIndex == 1 ) {
                            // pagedPromotions becomes the same list object the listener receives,
                            // so appends from later pages also show up in that first-page list.
                            pagedPromotions = result;
                        } else {
                            // appending non-featured promotions to existing non-featured promotions list
                            pagedPromotions.addAll( result );
                        }

                        // we combine main promotions with saved-for-later promotions
                        ArrayList<BNCPromotion> promotionsList = new ArrayList<>();

                        if ( pagedPromotions != null ) {
                            promotionsList.addAll( pagedPromotions );
                        }

                        // Read from file on each call and appended after the paged items, so paged
                        // order comes first; a promotion both paged and saved appears twice.
                        promotionsList.addAll( getSavedForLaterPromotions() );

                        promotions = promotionsList;

                        // An empty combined list leaves the previous cache file untouched.
                        if ( !promotionsList.isEmpty() ) {
                            saveCachedData( promotionsList );
                        }

                        if ( listener != null )
                            listener.onRefreshPromotionsSuccess( result );
                    }

                    @Override
                    public void onFailure( Integer errorCode ) {
                        if ( listener != null )
                            listener.onRefreshPromotionsFailure();
                    }
                }
        );


    }

    /**
     * The geofences are rebuilt only after a successful refresh; on failure the existing geofences
     * stay as they were.
     */
    public void refreshGeofencingPromotionsAndUpdateLocationGeofences( final Listener listener ) {
        refreshGeofencingPromotions( new DefaultListener() {
            @Override
            public void onRefreshPromotionsSuccess( List<BNCPromotion> promotionList ) {
                refreshLocationGeofences();

                if ( listener != null )
                    listener.onRefreshPromotionsSuccess( promotionList );
            }

            @Override
            public void onRefreshPromotionsFailure() {
                if ( listener != null )
                    listener.onRefreshPromotionsFailure();
            }
        } );
    }

    private void refreshGeofencingPromotions( final Listener listener ) {

        // Only registered users with complete accounts are refreshed; the call below dereferences
        // getSchool() without a check, so such users must have a school.
        boolean shouldRefresh = UserManager.getCurrentManager().isRegistered() && !UserManager.getCurrentManager().isLoggedInWithIncompleteAccount();

        if ( !shouldRefresh ) {
            if ( listener != null )
                listener.onRefreshPromotionsFailure();
            return;
        }

        ServiceFactory.getPromotionService().geofencingPromotions(
                UserManager.getCurrentManager().getSchool().getObjectId(),
                ( UserManager.getCurrentManager().getUserType() == null
                        ? UserType.STUDENT
                        : UserManager.getCurrentManager().getUserType() )
                , UserManager.getCurrentManager().getClassYear(),
                UserManager.getCurrentManager().isLoggedIn(),
                new ServiceResult<List<BNCPromotion>>() {

                    @Override
                    public void onSuccess( List<BNCPromotion> result ) {

                        List<BNCPromotion> promotionsList = new ArrayList<>();

                        // A null result becomes an empty list, so geofencingPromotions is never
                        // null after a success.
                        if ( result != null ) {
                            promotionsList.addAll( result );
                        }

                        // The cast holds because promotionsList was created as an ArrayList above.
                        geofencingPromotions = (ArrayList<BNCPromotion>) promotionsList;

                        // Written even when empty, so an empty server answer also empties the
                        // cached geofencing list.
                        saveGeofencedPromotionsToCache( geofencingPromotions );

                        if ( listener != null )
                            listener.onRefreshPromotionsSuccess( geofencingPromotions );
                    }

                    @Override
                    public void onFailure( Integer errorCode ) {
                        if ( listener != null )
                            listener.onRefreshPromotionsFailure();
                    }
                } );
    }


    /**
     * Same school guard as refreshPromotions, but pages here are zero-based: page 0 replaces
     * featuredPromotions and any other index appends to it.
     */
    public void refreshFeaturedPromotions( final Integer pageIndex, final Integer pageSize, final Listener listener ) {
        if ( UserManager.getCurrentManager().getSchool() == null ) {
            if ( listener != null ) listener.onRefreshPromotionsFailure();
            return;
        }

        // Sends the ids from getLocallyRedeemedPromotions along with the user's school, type,
        // class year, email and login state.
        ServiceFactory.getPromotionService().featuredPromotions(
                UserManager.getCurrentManager().getSchool().getObjectId(),
                ( UserManager.getCurrentManager().getUserType() == null
                        ? UserType.STUDENT
                        : UserManager.getCurrentManager().getUserType() )
                , UserManager.getCurrentManager().getClassYear(),
                UserManager.getCurrentManager().getEmail(),
                getLocallyRedeemedPromotions(),
                UserManager.getCurrentManager().isLoggedIn(),
                pageIndex,
                pageSize,
                new ServiceResult<List<BNCPromotion>>() {

                    @Override
                    public void onSuccess( List<BNCPromotion> result ) {

                        List<BNCPromotion> promotionsList = new ArrayList<>();

                        if ( result != null ) {
                            promotionsList.addAll( result );
                        }

                        // Filtering runs on the copy, so the list the service returned is left as
                        // it was.
                        filterInvalidPromotions( promotionsList );

                        // we reset the featured promotions list when loading the first page (index 0)
                        if ( pageIndex == 0 ) {
                            // The field aliases the list handed to the listener, so later pages
                            // appended here also appear in it. A non-zero page needs an earlier
                            // page to have set featuredPromotions.
                            featuredPromotions = (ArrayList<BNCPromotion>) promotionsList;
                        } else {
                            featuredPromotions.addAll( promotionsList );
                        }

                        // An empty result keeps the previous featured cache file.
                        if ( !featuredPromotions.isEmpty() ) {
                            saveFeaturedPromotionsToCache( featuredPromotions );
                        }

                        if ( listener != null )
                            listener.onRefreshPromotionsSuccess( promotionsList );

                        // Posted after the listener runs, the reverse of the order in
                        // refreshPromotions.
                        EventBus.getDefault().post( new OnFeaturedPromotionsUpdatedEvent() );
                    }

                    @Override
                    public void onFailure( Integer errorCode ) {
                        if ( listener != null )
                            listener.onRefreshPromotionsFailure();
                    }
                } );
    }

    /**
     * Overwrites the main cache file, since MODE_PRIVATE truncates. The timestamp update and cache
     * event happen only after the write and close succeed; on IOException the error is just
     * logged.
     */
    private void saveCachedData( ArrayList<BNCPromotion> promotionsList ) {
        Gson gson = new Gson();
        String string = gson.toJson( promotionsList );
        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput( FILENAME_CACHE, Context.MODE_PRIVATE );
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( outputStream );
            try {
                outputStreamWriter.write( string );
            } finally {
                // Closing the writer flushes its buffer and closes the file stream; without it the
                // JSON could stay unwritten.
                outputStreamWriter.close();
            }
            updateCacheTimestamp();
            EventBus.getDefault().post( new OnPromotionCacheUpdatedEvent() );
        } catch ( IOException e ) {
            Timber.e( e, "Exception", "Unable to save promotions to cache " );
            Timber.e( e, "APP_ERROR", "Unable to save promotions to cache" );
        }
    }


    public void init() {
        EventBus.getDefault().register( this );
    }

    /**
     * Returns the live field, so callers' changes alter the manager's list; null gives a fresh
     * empty list.
     */
    public ArrayList<BNCPromotion> getPromotions() {
        return promotions == null
                ? new ArrayList<BNCPromotion>()
                : promotions;
    }

    /**
     * Returns a copy, so callers cannot modify the field through it.
     */
    private ArrayList<BNCPromotion> getGeofencingPromotions() {
        return geofencingPromotions == null
                ? new ArrayList<BNCPromotion>()
                : new ArrayList<BNCPromotion>( geofencingPromotions );
    }

    /**
     * Stores epoch milliseconds; apply() writes asynchronously and never reports failure.
     */
    private void updateCacheTimestamp() {
        BNCApplication.getApplication().getSharedPreferences( "bncsharedprefs", Context.MODE_PRIVATE )
                .edit().putLong( PREFERENCE_KEY_PROMOTION_TIMESTAMP_CACHE, new Date().getTime() ).apply();
    }

    /**
     * Same write-then-timestamp-then-event sequence as saveCachedData, aimed at the featured file.
     */
    private void saveFeaturedPromotionsToCache( ArrayList<BNCPromotion> promotionsList ) {
        Gson gson = new Gson();
        String string = gson.toJson( promotionsList );
        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput(
                    FILENAME_FEATURED_PROMOTIONS_CACHE,
                    Context.MODE_PRIVATE );

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( outputStream );
            try {
                outputStreamWriter.write( string );
            } finally {
                outputStreamWriter.close();
            }
            updateCacheTimestamp();
            EventBus.getDefault().post( new OnPromotionCacheUpdatedEvent() );
        } catch ( IOException e ) {
            Timber.e( e, "Exception", "Unable to save featured promotions to cache " );
            Timber.e( e, "APP_ERROR", "Unable to save featured promotions to cache" );
        }
    }

    /**
     * Replaces featuredPromotions with the file's contents and drops invalid entries; a missing
     * file raises IOException, which leaves the field unchanged.
     */
    private void loadFeaturedPromotionsCache() {
        try {
            FileInputStream inputStream = BNCApplication.getApplication().getApplicationContext().openFileInput( FILENAME_FEATURED_PROMOTIONS_CACHE );
            String json = UtilsKt.convertStreamToString( inputStream );
            Type type = new TypeToken<ArrayList<BNCPromotion>>() {
            }.getType();
            featuredPromotions = new Gson().fromJson( json, type );
            filterInvalidPromotions( featuredPromotions );
            inputStream.close();
        } catch ( IOException e ) {
            // ignore
        }
    }

    private void refreshLocationGeofences() {

        // Clearing first removes geofences for promotions that were triggered or are no longer
        // returned.
        LocationController.getInstance().removeAllGeofences();

        boolean shouldTriggerInitialCallback = false;
        // Requires geofencingPromotions to be non-null; each check re-reads the triggered file, so
        // N promotions cost N file reads.
        for ( BNCPromotion promotion : geofencingPromotions ) {
            if ( !promotionHasAlreadyBeenTriggered( promotion ) ) {
                LocationController.getInstance().createGeofenceForPromotion( promotion );
                shouldTriggerInitialCallback = true;
            }
        }

        // Registers only if at least one geofence was created; with none, location updates are
        // stopped instead.
        if ( shouldTriggerInitialCallback ) {
            LocationController.getInstance().registerGeofences();
        } else {
            LocationController.getInstance().stopLocationUpdates();
        }
    }

    /**
     * Removes in place, so the list must be non-null and support Iterator.remove.
     */
    private void filterInvalidPromotions( List<BNCPromotion> promotionList ) {

        Iterator<BNCPromotion> iterator = promotionList.iterator();

        while ( iterator.hasNext() ) {

            BNCPromotion promotion = iterator.next();

            if ( !promotion.isValid() ) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps only promotions without a geofencing radius, removing in place every one whose radius
     * is non-null.
     */
    private void filterGeofencingPromotions( ArrayList<BNCPromotion> promotionList ) {

        Iterator<BNCPromotion> iterator = promotionList.iterator();

        while ( iterator.hasNext() ) {

            Integer geofencingRadius = iterator.next().getGeofencingRadius();

            if ( geofencingRadius != null ) {
                iterator.remove();
            }
        }
    }

    @Subscribe
    public void onEvent( NewRemoteContentAvailableEvent event ) {
        // For each valid, untriggered promotion, the distance is measured from the current
        // position to the school's location, not to a per-promotion point.
        refreshGeofencingPromotions( new DefaultListener() {
            @Override public void onRefreshPromotionsSuccess( List<BNCPromotion> promotionList ) {
                for ( BNCPromotion promotion : geofencingPromotions ) {

                    if ( promotion.isValid() && !promotionHasAlreadyBeenTriggered( promotion ) ) {
                        Location location = UserManager.getCurrentManager().getSchool().getConvertedLocation();
                        LocationController locationController = LocationController.getInstance();

                        // skip promotions whose geofence the user is currently outside of
                        if ( locationController.currentDistanceToLocation(
                                BNCApplication.getApplication().getApplicationContext(),
                                location
                        ) > promotion.getGeofencingRadius() ) {
                            continue;
                        }

                        // Recorded before the notification so the file already holds this id when
                        // refreshLocationGeofences runs below, leaving it out of the new
                        // geofences.
                        saveTriggeredGeofencedPromotionsToCache( promotion );
                        new GeofencingNotification( promotion ).showNotification();
                    }
                }
                refreshLocationGeofences();
            }
        } );
    }

    @Subscribe
    public void onEvent( UserManagementEvent.OnUserLoggedOutEvent event ) {
        // Deletes all five cache files and the redeemed set, but only promotions is nulled; the
        // featured, geofencing and paged fields keep their values.
        clearCache();
        clearLocallyRedeemedPromotions();
        promotions = null;
    }

    @Subscribe
    public void onEvent( UserManagementEvent.OnUserSignedUpEvent onUserSignedUpEvent ) {

        ArrayList<String> locallyRedeemedPromotionIds = getLocallyRedeemedPromotions();
        // An empty set means nothing to send, so the service is not called.
        if ( locallyRedeemedPromotionIds.size() == 0 ) { //nothing to redeem
            return;
        }

        ServiceFactory.getPromotionService().redeemPromotions( locallyRedeemedPromotionIds,
                UserManager.getCurrentManager().getUserID(),
                UserManager.getCurrentManager().getEmail(),
                true,
                new ServiceResult<DefaultResponse>() {
                    @Override public void onSuccess( DefaultResponse result ) {
                        // The set is cleared only on success, so after a failure the ids stay
                        // stored for the next signup event.
                        clearLocallyRedeemedPromotions();
                    }

                    @Override public void onFailure( Integer errorCode ) {
                        Timber.e( "Exception", "Unable to batch-redeem promotions" );
                        Timber.e( "APP_ERROR", "Unable to batch-redeem promotions" );
                    }
                } );
    }

    @Subscribe
    public void onEvent( BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent event ) {
        // DefaultListener ignores the outcome; only the geofence rebuild matters here.
        refreshGeofencingPromotionsAndUpdateLocationGeofences( new DefaultListener() );
    }

    /**
     * Unlike the main and featured saves, this one updates no timestamp and posts no event.
     */
    private void saveGeofencedPromotionsToCache( ArrayList<BNCPromotion> promotionList ) {
        Gson gson = new Gson();
        String string = gson.toJson( promotionList );
        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput( FILENAME_GEOFENCED_PROMOTIONS_CACHE,
                    Context.MODE_PRIVATE );

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( outputStream );
            try {
                outputStreamWriter.write( string );
            } finally {
                outputStreamWriter.close();
            }
        } catch ( IOException e ) {
            Timber.e( e, "Unable to save geofence promotions to cache" );
        }
    }

    /**
     * Sets geofencingPromotions as a side effect and returns that same list, not a copy. Any
     * failure, including bad JSON, returns a new empty list and leaves the field as it was.
     */
    public ArrayList<BNCPromotion> loadGeofencedPromotionsCache() {
        try {
            FileInputStream inputStream = BNCApplication.getApplication().getApplicationContext().openFileInput(
                    FILENAME_GEOFENCED_PROMOTIONS_CACHE
            );
            String json = UtilsKt.convertStreamToString( inputStream );
            Type type = new TypeToken<ArrayList<BNCPromotion>>() {
            }.getType();
            geofencingPromotions = new Gson().fromJson( json, type );
            inputStream.close();
            return geofencingPromotions;
        } catch ( Exception e ) {
            return new ArrayList<>();
        }
    }

    /**
     * Read-modify-write of the whole file: loads the ids, appends this one and rewrites the file.
     * Adding an id already present stores it twice, which the contains check tolerates.
     */
    public void saveTriggeredGeofencedPromotionsToCache( BNCPromotion promotion ) {

        List<String> triggeredPromotionIds = loadTriggeredGeofencedPromotionsCache();
        // Appending to a fresh ArrayList keeps the add independent of the list the loader
        // returned.
        triggeredPromotionIds = new ArrayList<>( triggeredPromotionIds );
        triggeredPromotionIds.add( promotion.getObjectId() );

        Gson gson = new Gson();
        String string = gson.toJson( triggeredPromotionIds );
        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput( FILENAME_TRIGGERED_GEOFENCED_PROMOTIONS_CACHE,
                    Context.MODE_PRIVATE );

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( outputStream );
            try {
                outputStreamWriter.write( string );
            } finally {
                outputStreamWriter.close();
            }
        } catch ( IOException e ) {
            Timber.e( e, "Unable to save triggered geofence promotions to cache " );
        }
    }

    private void clearCache() {
        // deleteFile returns false for a missing file instead of throwing, so this runs safely
        // when some caches never existed.
        BNCApplication.getApplication().getApplicationContext().deleteFile( FILENAME_CACHE );
        BNCApplication.getApplication().getApplicationContext().deleteFile( FILENAME_FEATURED_PROMOTIONS_CACHE );
        BNCApplication.getApplication().getApplicationContext().deleteFile( FILENAME_GEOFENCED_PROMOTIONS_CACHE );
        BNCApplication.getApplication().getApplicationContext().deleteFile( FILENAME_SAVED_FOR_LATER_PROMOTIONS_CACHE );
        BNCApplication.getApplication().getApplicationContext().deleteFile( FILENAME_TRIGGERED_GEOFENCED_PROMOTIONS_CACHE );
    }

    private void clearLocallyRedeemedPromotions() {
        new ViewPromptService( BNCApplication.getApplication() ).remove( PREFERENCE_KEY_LOCALLY_REDEEMED_PROMOTIONS );
    }

    /**
     * Every failure ends in an empty list, so a missing or unreadable file counts as no promotions
     * triggered.
     */
    private List<String> loadTriggeredGeofencedPromotionsCache() {
        try {
            FileInputStream inputStream = BNCApplication.getApplication().getApplicationContext().openFileInput(
                    FILENAME_TRIGGERED_GEOFENCED_PROMOTIONS_CACHE
            );

            String json = UtilsKt.convertStreamToString( inputStream );
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> triggeredPromotionIds = new Gson().fromJson( json, type );
            inputStream.close();

            return triggeredPromotionIds;
        } catch ( FileNotFoundException e ) {
            Timber.e( e, "File not found" );
        } catch ( IOException e ) {
            Timber.e( e, "Can not read file" );
        } catch ( Exception e ) {
            Timber.e( e, "Unable to load triggered geofence promotions from cache" );
        }
        return new ArrayList<>();
    }

    public boolean promotionHasAlreadyBeenTriggered( BNCPromotion promotion ) {
        List<String> triggeredPromotionIds = loadTriggeredGeofencedPromotionsCache();
        // Gson's fromJson can return null, and the loader passes that through unchanged.
        if ( triggeredPromotionIds == null ) {
            return false;
        }
        for ( String promoId : triggeredPromotionIds ) {
            // Linear scan by object id; the promotion's id must be non-null.
            if ( promotion.getObjectId().equals( promoId ) ) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<String> getLocallyRedeemedPromotions() {
        ViewPromptService promptService = new ViewPromptService( BNCApplication.getApplication() );
        // Assumes getStringSet returns a non-null set; the list order follows the set's iteration
        // order.
        Set<String> locallyRedeemedPromotions = promptService.getStringSet( PREFERENCE_KEY_LOCALLY_REDEEMED_PROMOTIONS );
        return new ArrayList<>( locallyRedeemedPromotions );
    }

    public boolean shouldStartGeofencing() {
        // The school is checked first, so the two calls after it never run on a null school.
        return UserManager.getCurrentManager().getSchool() != null
                && UserManager.getCurrentManager().getSchool().hasGeofencingFeature()
                && UserManager.getCurrentManager().isGeofencingEnabled();
    }

    /**
     * Mutates the passed promotion by stamping the current date, then rewrites the whole file.
     * Nothing checks for duplicates, so saving the same promotion twice stores two entries.
     */
    public void savePromotionforLater( BNCPromotion promotion ) {

        List<BNCPromotion> savedForLaterPromotions = getSavedForLaterPromotions();
        savedForLaterPromotions = new ArrayList<>( savedForLaterPromotions );
        promotion.setSavedDate( new Date() );
        savedForLaterPromotions.add( promotion );

        savePromotionsForLater( savedForLaterPromotions );

    }

    /**
     * Overwrites the saved-for-later file with the complete list; errors are only logged.
     */
    private void savePromotionsForLater( List<BNCPromotion> savedForLaterPromotions ) {

        Gson gson = new Gson();
        String string = gson.toJson( savedForLaterPromotions );

        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput(
                    FILENAME_SAVED_FOR_LATER_PROMOTIONS_CACHE,
                    Context.MODE_PRIVATE );

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( outputStream );
            try {
                outputStreamWriter.write( string );
            } finally {
                outputStreamWriter.close();
            }
        } catch ( IOException e ) {
            Timber.e( e, "Unable to save promotions for later to cache " );
        }
    }


    /**
     * Searches a copy of the geofencing list; returns null when nothing matches or no list has
     * been loaded.
     */
    public BNCPromotion getGeofencedPromotionWithId( String promoId ) {
        for ( BNCPromotion promotion : getGeofencingPromotions() ) {
            if ( promotion.getObjectId().equals( promoId ) ) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * Entries are returned as stored, without filterInvalidPromotions, and a missing file gives an
     * empty list.
     */
    private List<BNCPromotion> getSavedForLaterPromotions() {
        try {
            FileInputStream inputStream = BNCApplication.getApplication().getApplicationContext().openFileInput( FILENAME_SAVED_FOR_LATER_PROMOTIONS_CACHE );
            String json = UtilsKt.convertStreamToString( inputStream );
            Type type = new TypeToken<ArrayList<BNCPromotion>>() {
            }.getType();
            List<BNCPromotion> promotions = new Gson().fromJson( json, type );
            inputStream.close();
            return promotions;
        } catch ( FileNotFoundException e ) {
            Timber.w( e, "File not found" );
        } catch ( IOException e ) {
            Timber.w( e, "Can not read file" );
        } catch ( Exception e ) {
            Timber.e( e, "Unable to load promotions for later from cache" );
        }
        return new ArrayList<>();
    }

    /**
     * Posted after each successful main or featured cache write; carries no data.
     */
    private class OnPromotionCacheUpdatedEvent {
        public OnPromotionCacheUpdatedEvent() {
            // no extra data needed
        }
    }

    private class OnPromotionsUpdatedEvent {
        public OnPromotionsUpdatedEvent() {
            // no extra data needed
        }
    }

    /**
     * Posted by both paged refresh paths after featuredPromotions changes; public so other classes
     * can subscribe to it.
     */
    public class OnFeaturedPromotionsUpdatedEvent {
        public OnFeaturedPromotionsUpdatedEvent() {
            // no extra data needed
        }
    }

    /**
     * Callback for the refresh methods; the success list is a single page for paged refreshes and
     * the full list for geofencing.
     */
    public interface Listener {
        void onRefreshPromotionsSuccess( List<BNCPromotion> promotionsList );

        void onRefreshPromotionsFailure();

        void onPromotionRedeemed( boolean succeeded );
    }

    /**
     * No-op implementation, so callers override only the callbacks they need, as the handlers
     * above do.
     */
    public static class DefaultListener implements Listener {
        @Override public void onRefreshPromotionsSuccess( List<BNCPromotion> promotionList ) {
            // ignore
        }

        @Override public void onRefreshPromotionsFailure() {
            // ignore
        }

        @Override public void onPromotionRedeemed( boolean succeeded ) {
            // ignore
        }
    }


}
