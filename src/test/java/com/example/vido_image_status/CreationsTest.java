package com.example.vido_image_status;

import static com.example.vido_image_status.DashboardTest.fragment;
import static com.example.vido_image_status.EditorPhotoTest.editor;
import static com.example.vido_image_status.DashboardTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.fragment.Instagram;
import com.example.vido_image_status.fragment.Saved;
import com.example.vido_image_status.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.image.lib.ImageLibraryTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    static File creation(String name, int color) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), Constant.downLoadFolder);
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Glide decodes on its own threads: waits a bounded time for the view to get its image. */
    static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(view.getDrawable());
    }

    static RecyclerView savedList(Dashboard dashboard) {
        idle();
        return fragment(dashboard, Saved.class).getView().findViewById(R.id.rec);
    }

    static Dashboard dashboardOnSaved() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.mypostIcon).performClick();
        return dashboard;
    }

    static CreationViewActivity open(Dashboard dashboard, int position) {
        RecyclerView list = savedList(dashboard);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(position, started.getIntExtra("position", -1));
        assertEquals(list.getAdapter().getItemCount(), started.getIntExtra("size", -1));
        return Robolectric.buildActivity(CreationViewActivity.class, started).setup().get();
    }

    @Test
    public void saveStoresTheCreationClosesTheEditorAndHomeShowsSaved() throws InterruptedException {
        EditorPhotoTest.forgetFileProviderRoots();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        Main_image_change_view editor = editor();
        editor.findViewById(R.id.ibsave).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Save_view.class.getName(), started.getComponent().getClassName());

        ActivityController<Save_view> saveScreen = Robolectric.buildActivity(Save_view.class, started).setup();
        Save_view save = saveScreen.get();
        idle();
        File[] stored = new File(save.getFilesDir(), Constant.downLoadFolder).listFiles();
        assertEquals(1, stored.length);
        assertTrue(editor.isFinishing());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.viewpager2).getVisibility());
        assertEquals(1, savedList(dashboard).getAdapter().getItemCount());
        ImageView shown = save.findViewById(R.id.frame);
        assertNotNull(shown.getDrawable());
        Bitmap storedPicture = BitmapFactory.decodeFile(stored[0].getPath());
        Bitmap shownPicture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(storedPicture.getWidth(), shownPicture.getWidth());
        assertEquals(storedPicture.getHeight(), shownPicture.getHeight());
        assertEquals(View.INVISIBLE, save.findViewById(R.id.image).getVisibility());

        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(save.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        save.findViewById(R.id.btn_save).performClick();
        ImageLibraryTest.awaitMessage(save, R.string.msg_save_image);
        save.findViewById(R.id.btn_share).performClick();
        ImageLibraryTest.await(() -> shadowOf(save).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(save).getNextStartedActivity().getAction());

        // Turning the device rebuilds the screen: it shows the same creation and stores no second one.
        Save_view turned = saveScreen.recreate().get();
        idle();
        assertEquals(1, new File(save.getFilesDir(), Constant.downLoadFolder).listFiles().length);
        assertNotNull(((ImageView) turned.findViewById(R.id.frame)).getDrawable());
        turned.findViewById(R.id.btn_home).performClick();
        assertTrue(turned.isFinishing());
    }

    @Test
    public void twoCreationsAreListedAndTheTappedOneOpensWithPreviewShareAndMessengers() throws Exception {
        EditorPhotoTest.forgetFileProviderRoots();
        File first = creation("Image_1.png", Color.RED);
        File second = creation("Image_2.png", Color.BLUE);
        Dashboard dashboard = dashboardOnSaved();
        assertEquals(2, savedList(dashboard).getAdapter().getItemCount());
        File[] listing = first.getParentFile().listFiles();
        CreationViewActivity view = open(dashboard, 1);
        awaitImage(view.findViewById(R.id.viewImage));
        assertArrayEquals(new String[]{listing[0].getAbsolutePath(), listing[1].getAbsolutePath()}, CreationViewActivity.filepath);

        view.findViewById(R.id.btn_preview).performClick();
        Intent preview = shadowOf(view).getNextStartedActivity();
        assertTrue(preview.getBooleanExtra("open", false));
        assertEquals(listing[1].getAbsolutePath(), preview.getStringExtra("url"));
        Preview previewScreen = Robolectric.buildActivity(Preview.class, preview).setup().get();
        awaitImage(previewScreen.findViewById(R.id.preImage));

        view.findViewById(R.id.btn_sharefullgallery).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = FileProvider.getUriForFile(view, "com.instagram.postplus.provider", listing[1]);
        assertEquals(stream, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        view.findViewById(R.id.btn_whatspp).performClick();
        assertEquals("Please Install whatsapp !", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.btn_facebook).performClick();
        assertEquals("Please Install Facebook massenger !", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(view.getPackageManager()).installPackage(whatsapp);
        view.findViewById(R.id.btn_whatspp).performClick();
        Intent sent = shadowOf(view).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndSavedNoLongerListsIt() throws IOException {
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        creation("Image_1.png", Color.RED);
        creation("Image_2.png", Color.BLUE);
        Dashboard dashboard = dashboardOnSaved();
        File target = new File(dashboard.getFilesDir(), Constant.downLoadFolder).listFiles()[0];
        CreationViewActivity view = open(dashboard, 0);
        view.findViewById(R.id.btn_deletefullgallery).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete !", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.button_no).performClick();
        assertTrue(target.exists());

        view.findViewById(R.id.btn_deletefullgallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertFalse(target.exists());
        assertTrue(view.isFinishing());
        assertEquals(1, savedList(dashboard).getAdapter().getItemCount());
    }

    static void host(Activity activity, Fragment fragment) {
        ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void instagramAndFragmentCommanShowTheirImagesWhenHosted() throws Exception {
        File photo = creation("Image_1.png", Color.GREEN);
        Setting host = Robolectric.buildActivity(Setting.class).setup().get();
        Constant.imageUri = Uri.fromFile(photo);
        Instagram instagram = new Instagram(Constant.getInstance(), R.drawable.new_11, host, false, null);
        host(host, instagram);
        assertNotNull(((ImageView) instagram.getView().findViewById(R.id.image)).getDrawable());
        assertNotNull(instagram.getView().findViewById(R.id.frame).getBackground());

        CreationViewActivity.Fragment_comman comman = CreationViewActivity.Fragment_comman.newInstance(0, new String[]{photo.getAbsolutePath()});
        host(host, comman);
        awaitImage(comman.getView().findViewById(R.id.imgRow));
    }
}
