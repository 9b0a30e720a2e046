/*
 * Drives the pet screens under Robolectric against a backend that each test starts and logs one
 * user into, then stops. Screens are chained by reading the intent one activity recorded through
 * its shadow, building the next activity from it, and handing results back with receiveResult.
 * Assertions check what the screens show, through toasts and freshly bound list rows, and what the
 * backend's store holds afterwards. Asynchronous loads are awaited by polling with
 * TestSupport.waitFor rather than by fixed delays.
 */
package com.lorvitec.chongjiapplication;

import static com.lorvitec.chongjiapplication.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvitec.chongjiapplication.activitys.AddPetActivity;
import com.lorvitec.chongjiapplication.activitys.EditPetActivity;
import com.lorvitec.chongjiapplication.activitys.MyPetActivity;
import com.lorvitec.chongjiapplication.activitys.SearchPetListActivity;
import com.lorvitec.chongjiapplication.activitys.VarietyListActivity;
import com.lorvitec.chongjiapplication.beans.PetBean;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.views.LetterIndexView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PetTest {
    /**
     * Started per test; the tests seed and inspect its store directly, bypassing the app.
     */
    private BackendServer server;
    /**
     * Its id is set as the owner of the pet seeded in editThenDeleteAPet, so that pet appears in
     * this user's list.
     */
    private UserInfoBean user;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        user = TestSupport.login("13800002222");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Each id is looked up in whatever popup is current at that moment, in the given order, so a
     * confirm button must come after the choices it confirms.
     */
    private static void tapInPopup(int... ids) {
        for (int id : ids) {
            TestSupport.popup().findViewById(id).performClick();
        }
    }

    /** The birthday picker's 确定 on its first date, today. */
    private static void pickBirthdayToday(Activity activity) {
        activity.findViewById(R.id.ll_birthday).performClick();
        // android.R.id.button1 is the platform id of a dialog's positive button; the latest dialog
        // is taken, so the birthday click must show it at once.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Waits for exactly count rows, not at least, so a count of 0 also confirms that an empty list
     * has finished loading once its adapter is set.
     */
    private static ListView loadedList(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        // Passing no convertView makes the adapter bind a new row, so the text is what it produces
        // for that position, whether or not the row is on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void addPetThenFindItInMyPets() throws IOException {
        ActivityController<MyPetActivity> myPets = Robolectric.buildActivity(MyPetActivity.class).setup();
        loadedList(myPets.get(), R.id.lv_main, 0);
        // Robolectric only records the started intent; the add screen is built from that recorded
        // intent below.
        myPets.get().findViewById(R.id.tv_add).performClick();
        AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class,
                shadowOf(myPets.get()).getNextStartedActivity()).setup().get();

        add.findViewById(R.id.ll_avatar).performClick();
        TestSupport.pickImage(add);
        // Once the avatar is uploaded, the empty name is what save refuses.
        TestSupport.waitFor(() -> {
            add.findViewById(R.id.tv_save).performClick();
            return !"您还未上传宠物头像哦!".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("快给宠物起个名字吧!", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_name)).setText("旺财");
        add.findViewById(R.id.ll_sex).performClick();
        tapInPopup(R.id.tv_gg);
        add.findViewById(R.id.ll_variety).performClick();
        ShadowActivity.IntentForResult toVariety = shadowOf(add).getNextStartedActivityForResult();
        VarietyListActivity variety = Robolectric.buildActivity(VarietyListActivity.class, toVariety.intent).setup().get();
        // The picker is ready once it shows one row per pet type in the store.
        ListView breeds = loadedList(variety, R.id.list, server.store.petTypes.size());
        breeds.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(toVariety.intent, shadowOf(variety).getResultCode(), shadowOf(variety).getResultIntent());
        pickBirthdayToday(add);
        add.findViewById(R.id.ll_character).performClick();
        tapInPopup(R.id.tv_1, R.id.tv_4, R.id.tv_confirm);
        add.findViewById(R.id.ll_health).performClick();
        tapInPopup(R.id.tv_1);
        add.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(add::isFinishing);
        assertEquals("成功!", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list screen load again, now with one row.
        myPets.pause().resume();
        ListView pets = loadedList(myPets.get(), R.id.lv_main, 1);
        assertEquals("旺财", rowText(pets, 0, R.id.tv_name));
        assertEquals(rowText(breeds, 0, R.id.tv_name), rowText(pets, 0, R.id.tv_varieties));
        // A birthday picked as today is listed as 1岁.
        assertEquals("1岁", rowText(pets, 0, R.id.tv_age));
        PetBean stored = server.store.pets.values().iterator().next();
        assertEquals("小萝莉、打架小能手", stored.getDisposition());
        assertEquals("良好", stored.getHealthCondition());
        // The part of the avatar URL from file/ onward is the key under which the store keeps the
        // uploaded file.
        assertTrue(server.store.files.containsKey(stored.getAvatar().substring(stored.getAvatar().indexOf("file/"))));
    }

    private EditPetActivity openEdit(ActivityController<MyPetActivity> myPets) {
        // Expects exactly one pet, so this helper only fits while the user owns a single pet.
        ListView pets = loadedList(myPets.get(), R.id.lv_main, 1);
        pets.performItemClick(null, 0, 0);
        // Through a parcel, as between processes: the screen gets its own copy of the pet.
        Parcel parcel = Parcel.obtain();
        shadowOf(myPets.get()).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(EditPetActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void editThenDeleteAPet() throws IOException {
        // Seeded straight into the store with this user as owner and a birthday that includes a
        // time part, unlike the picker's date.
        PetBean pet = new PetBean(0, "http://127.0.0.1/file/a.png", "2015-06-01 00:00:00", null, "刺头", "MM", "一般",
                0, "小白", 0, null, user.getId(), "柯基", false);
        // The store is used as a lock so allocating the id and inserting the pet happen together.
        synchronized (server.store) {
            pet.setId(server.store.nextId("pet"));
            server.store.pets.put(pet.getId(), pet);
        }
        ActivityController<MyPetActivity> myPets = Robolectric.buildActivity(MyPetActivity.class).setup();
        EditPetActivity edit = openEdit(myPets);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("小白", name.getText().toString());
        // A picked picture is uploaded and shown in place of the old one, which fails to load.
        ImageView avatar = edit.findViewById(R.id.iv_avatar);
        // Counted before picking, so the wait below sees exactly one new upload.
        int files = server.store.files.size();
        edit.findViewById(R.id.ll_avatar).performClick();
        TestSupport.pickImage(edit);
        TestSupport.waitFor(() -> server.store.files.size() == files + 1);
        // Done only when the avatar is a bitmap not made from the placeholder resource, that is,
        // the uploaded picture was shown.
        TestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_head_portrait);
        // The check reads the edited name, not the loaded one.
        name.setText("");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("快给宠物起个名字吧!", ShadowToast.getTextOfLatestToast());

        name.setText("小黑");
        // The trait sheet confirmed with nothing picked leaves only its placeholder.
        edit.findViewById(R.id.ll_character).performClick();
        tapInPopup(R.id.tv_confirm);
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("为了更好的为您服务,请选择宠物的性格!", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.ll_character).performClick();
        tapInPopup(R.id.tv_5, R.id.tv_confirm);
        pickBirthdayToday(edit);
        edit.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        myPets.pause().resume();
        TestSupport.waitFor(() -> "小黑".equals(rowText(myPets.get().findViewById(R.id.lv_main), 0, R.id.tv_name)));
        // The picker's date has no time part; the list still reads an age from it.
        assertEquals("1岁", rowText(myPets.get().findViewById(R.id.lv_main), 0, R.id.tv_age));
        // After the save, the avatar still points at a file held by the store.
        assertTrue(server.store.files.containsKey(pet.getAvatar().substring(pet.getAvatar().indexOf("file/"))));

        EditPetActivity delete = openEdit(myPets);
        delete.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor(delete::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        myPets.pause().resume();
        loadedList(myPets.get(), R.id.lv_main, 0);
        // Deleting from the edit screen removes the pet from the store, not only from the list.
        assertTrue(server.store.pets.isEmpty());
    }

    @Test
    public void breedListWithoutConnectionSaysSoAndStillLeads() throws IOException {
        // With the connection lost, the breed list only shows the network-error toast, but its
        // search entry and back button still respond.
        BookingTest.loseConnection();
        VarietyListActivity variety = Robolectric.buildActivity(VarietyListActivity.class).setup().get();
        TestSupport.waitForToast("网络错误,请稍后再试!");
        variety.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchPetListActivity.class.getName(),
                shadowOf(variety).getNextStartedActivityForResult().intent.getComponent().getClassName());
        variety.findViewById(R.id.iv_back).performClick();
        assertTrue(variety.isFinishing());
    }

    @Test
    public void breedPickedByLetterOrBySearch() {
        VarietyListActivity byLetter = Robolectric.buildActivity(VarietyListActivity.class).setup().get();
        ListView breeds = loadedList(byLetter, R.id.list, server.store.petTypes.size());
        LetterIndexView words = byLetter.findViewById(R.id.words);
        // 6.5 of 27 equal bands puts the touch in the middle of the seventh band, away from both
        // edges.
        float y = words.getHeight() * 6.5f / 27; // "G", the 7th letter
        long now = SystemClock.uptimeMillis();
        words.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lets the posted view updates run so the letter overlay is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        TextView overlay = byLetter.findViewById(R.id.tv);
        assertEquals("G", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // After jumping to G, the first visible row is the first breed under that letter; clicking
        // it sets result code 101 with the breed as the variety extra.
        breeds.performItemClick(null, breeds.getFirstVisiblePosition(), 0);
        assertEquals(101, shadowOf(byLetter).getResultCode());
        assertEquals("贵宾", shadowOf(byLetter).getResultIntent().getStringExtra("variety"));

        VarietyListActivity bySearch = Robolectric.buildActivity(VarietyListActivity.class).setup().get();
        loadedList(bySearch, R.id.list, server.store.petTypes.size());
        bySearch.findViewById(R.id.ll_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(bySearch).getNextStartedActivityForResult();
        SearchPetListActivity search = Robolectric.buildActivity(SearchPetListActivity.class, toSearch.intent).setup().get();
        // The search screen lists every pet type before any text is typed.
        ListView found = loadedList(search, R.id.lv_main, server.store.petTypes.size());
        ((EditText) search.findViewById(R.id.et_search)).setText("牧羊");
        assertEquals(2, found.getAdapter().getCount());
        // The second of the two matching rows is chosen; search answers with code 102.
        found.performItemClick(null, 1, 1);
        assertEquals(102, shadowOf(search).getResultCode());
        // Receiving the search result makes the breed list finish at once, passing the breed on
        // under its own code 101.
        shadowOf(bySearch).receiveResult(toSearch.intent, 102, shadowOf(search).getResultIntent());
        assertTrue(bySearch.isFinishing());
        assertEquals(101, shadowOf(bySearch).getResultCode());
        assertEquals("德国牧羊犬", shadowOf(bySearch).getResultIntent().getStringExtra("variety"));
    }
}
