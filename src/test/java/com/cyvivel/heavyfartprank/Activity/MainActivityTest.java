/*
 * Robolectric tests drive MainActivity through its views and check the results through shadows.
 * They check which raw resource the SoundPool played, which services were started or stopped, and
 * the latest toast. The helpers start a fully set up activity and drain the main looper so posted
 * fragment work completes. They also read SoundsMap's private static pool by reflection. Across
 * the tests, list position n plays the resource fart_(n+1).
 */
package com.cyvivel.heavyfartprank.Activity;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivel.heavyfartprank.Activity.model.SoundModel;
import com.cyvivel.heavyfartprank.Activity.model.SoundsMap;
import com.cyvivel.heavyfartprank.Activity.services.FartPlayerService;
import com.cyvivel.heavyfartprank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as it starts: the sound board and the schedule tab of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {

        // The shared application is used to read started and stopped services and to set up system
        // services for each test.
        app = RuntimeEnvironment.getApplication();
        // As on a device without Google Play services: the ad SDK's advertising-id service can't be bound.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    private MainActivity start() {

        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragments' views exist when the test looks them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {

        // Runs the tasks queued on the main looper, such as the fragment transaction that shows or
        // dismisses the chooser dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean played(int rawId) throws Exception {

        // get(null) works only because pool is static. A missing field throws
        // NoSuchFieldException, which the tests declare.
        Field pool = SoundsMap.class.getDeclaredField("pool");
        pool.setAccessible(true);
        // True once the shadow has recorded a play of a sound that was loaded from that raw
        // resource id.
        return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
    }

    /** Opens the chooser from the schedule tab and returns the cell at position. */
    private static View choserCell(MainActivity activity, int position) {

        activity.findViewById(R.id.chose_sound_button).performClick();
        idle();
        // The chooser is looked up by the tag "TAG". The cast fails if a different fragment holds
        // that tag.
        SoundChoserDialog dialog = (SoundChoserDialog) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        RecyclerView grid = dialog.getView().findViewById(R.id.choser_recycler_view);
        // Returns null, and this line then throws, for a position whose cell has not been laid
        // out, so the tests use positions near the top.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void chooseSound(MainActivity activity, int position) {

        choserCell(activity, position).findViewById(R.id.select_btn).performClick();
        idle();
    }

    @Test
    public void startShowsBothTabsWithAllClipsLoaded() throws Exception {

        MainActivity activity = start();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sounds", tabs.getTabAt(0).getText());
        assertEquals("Schedule Prank", tabs.getTabAt(1).getText());
        // Index 31 plays fart_32, which shows that the pool holds clips beyond the 21 cards on the
        // board.
        MainActivity.fartySounds.playFart(31);
        assertTrue(played(R.raw.fart_32));
    }

    @Test
    public void tapOnCardPlaysItsSound() throws Exception {

        RecyclerView board = start().findViewById(R.id.fart_recycler_view);
        // The board shows 21 cards, positions 0 to 20.
        assertEquals(21, board.getAdapter().getItemCount());
        View card = board.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(SoundModel.listItemTitle[2], ((TextView) card.findViewById(R.id.fart_name)).getText().toString());

        card.performClick();

        assertTrue(played(R.raw.fart_3));
        // This checks the offset: the card at position 2 plays fart_3 and not fart_2.
        assertFalse(played(R.raw.fart_2));
    }

    @Test
    public void choserPreviewsAndSelectsSound() throws Exception {

        MainActivity activity = start();
        View cell = choserCell(activity, 5);

        // The preview button plays the clip without selecting it. The dialog stays open for the
        // select button below.
        cell.findViewById(R.id.choser_image_button).performClick();
        assertTrue(played(R.raw.fart_6));

        cell.findViewById(R.id.select_btn).performClick();
        idle();
        assertEquals(SoundModel.listItemTitle[5], ((Button) activity.findViewById(R.id.chose_sound_button)).getText().toString());
        assertEquals(5, FartScheduleFragment.soundIndex);
        // Selecting sets the button text and the static FartScheduleFragment.soundIndex, then
        // dismisses the dialog, so no fragment is tagged "TAG" anymore.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    @Test
    public void fabStartsServiceThatPlaysAfterDelayAndStopStopsIt() throws Exception {

        MainActivity activity = start();
        TextView fabIndicator = activity.findViewById(R.id.fab_indicator);
        View fab = activity.findViewById(R.id.fab);
        chooseSound(activity, 2);
        ((EditText) activity.findViewById(R.id.timer_input)).setText("3");

        fab.performClick();
        // The extras show the timer value and the chosen index passed under the keys "key_timer"
        // and "key_soundIndex".
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FartPlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("key_timer", -1));
        assertEquals(2, started.getIntExtra("key_soundIndex", -1));
        assertEquals("Stop", fabIndicator.getText().toString());

        // The same button toggles. A second click stops the service and sets the label back to
        // "Start".
        fab.performClick();
        assertEquals(FartPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Start", fabIndicator.getText().toString());

        // Runs the service by hand on the first start intent, with start id 1, because the click
        // only records the start.
        ServiceController<FartPlayerService> service = Robolectric.buildService(FartPlayerService.class, started).create().startCommand(0, 1);
        // The timer of 3 fires at 3000 ms, so at 2900 ms nothing has played yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(played(R.raw.fart_3));
        // A second start while the first sound is pending
        service.get().onStartCommand(new Intent(started).putExtra("key_soundIndex", 4), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // At 3000 ms only the first clip has played. The service keeps running because the second
        // clip is still pending.
        assertTrue(played(R.raw.fart_3));
        assertFalse(played(R.raw.fart_5));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // 3000 + 2900 = 5900 ms, when the second clip plays. Only after that does the service stop
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(played(R.raw.fart_5));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void fabAsksForTimeThenForSound() {

        MainActivity activity = start();
        View fab = activity.findViewById(R.id.fab);

        fab.performClick();
        // The time is checked first: with neither a time nor a sound given, only the time message
        // shows.
        assertEquals("Please Enter time before proceeding", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.timer_input)).setText("5");
        fab.performClick();
        assertEquals("Please select a sound", ShadowToast.getTextOfLatestToast());
        // Neither rejected click started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void nativeAdShowsOnlineAndHidesOffline() {

        // With the default active network, the native ad container is visible.
        assertEquals(View.VISIBLE, start().findViewById(R.id.native_ad_container).getVisibility());

        // With no active network, a freshly started activity hides the container.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.native_ad_container).getVisibility());
    }
}
