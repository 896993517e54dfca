package app.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.TestScreens;
import com.ai.app.UserAgreement;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.database.HistoryDaoProvider;
import app.database.model.SelectedPictureHistoryRecord;
import app.picture.model.SelectedPictureHistory;
import app.ui.picker.MediaPickerHelper;
import app.util3.ClickGuardReset;
import zalnoTix.CreateActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
    private static View photoView(RecyclerView list, int position) {
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.valdeno.wallpaperaccts.R.id.imageView);
    }

    /** The stored rows, read off the main thread as Room requires. */
    private static List<SelectedPictureHistoryRecord> stored() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> HistoryDaoProvider.instance.getDao().queryAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPickedPhotoJoinsTheRecentPhotosFirstMovesUpWhenTappedAndGoesOnALongPress() throws Exception {
        ActivityController<CreateActivity> controller = TestScreens.openCreateTab("photo");
        RequestParams photos = (RequestParams) controller.get().discoverFragment.currentPage;
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // The screens the create page opens on its own.
        }
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) photos.requireView()).getChildAt(1);

        for (String path : new String[] {"/sdcard/DCIM/lake.jpg", "/sdcard/DCIM/hill.jpg"}) {
            // Past the picker's own double-tap guard and the app's click guard.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ClickGuardReset.forget();
            photoView(list, 0).performClick();
            Intent picker = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
            LocalMedia picked = LocalMedia.create();
            picked.setPath(path);
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(picked);
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
            UserAgreement.waitFor(() -> stored().stream()
                    .anyMatch(r -> path.equals(r.getUserLocalFilePath())));
            Thread.sleep(20);
        }
        controller.pause().resume();
        UserAgreement.waitFor(() -> photos.adapter.getData().size() == 3);
        assertEquals("/sdcard/DCIM/hill.jpg", ((SelectedPictureHistory) photos.adapter.getData().get(1)).getRecord().getUserLocalFilePath());

        ClickGuardReset.forget();
        photoView(list, 2).performClick();
        SelectedPictureHistory first = (SelectedPictureHistory) photos.adapter.getData().get(1);
        assertEquals("/sdcard/DCIM/lake.jpg", first.getRecord().getUserLocalFilePath());
        assertTrue(first.isSelected());
        UserAgreement.waitFor(() -> "/sdcard/DCIM/lake.jpg".equals(stored().get(0).getUserLocalFilePath()));

        photoView(list, 1).performLongClick();
        assertEquals(2, photos.adapter.getData().size());
        UserAgreement.waitFor(() -> stored().size() == 1);
    }

    @Test
    public void thePickerAsksForStorageOnlyWhenItIsMissingAndGoesOnWhenTheHiddenNamesAreBlank() throws Exception {
        UserAgreement.agree();
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};

        assertFalse(MediaPickerHelper.INSTANCE.checkStoragePermission(storage, fragment));
        assertFalse(MediaPickerHelper.INSTANCE.checkStoragePermission(new String[0], fragment));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(MediaPickerHelper.INSTANCE.checkStoragePermission(storage, fragment));

        List<Boolean> answers = new ArrayList<>();
        MediaPickerHelper.INSTANCE.requestPermissionWithCallback("PhotoCreate", fragment,
                new String[] {Manifest.permission.CAMERA}, (perms, result) -> answers.add(result));
        assertEquals(List.of(true), answers);
    }
}
