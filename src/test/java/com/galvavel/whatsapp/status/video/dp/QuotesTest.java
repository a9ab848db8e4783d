/*
 * Exercises the quotes tab, the quote editor and AppController's category loading by clicking real
 * views and checking started intents, files on external storage and listener calls. Database
 * content comes from the JSON file named by the firebase.database.file system property. Some tests
 * swap that property mid-test, through useData or a direct setProperty. openEditor and openSheet
 * chain the steps a user takes from the quote list to the editor's bottom sheets. findSnackbar and
 * Recorder let tests observe results that arrive later. Many checks read AppController's shared
 * singleton lists, so quote and image counts reflect the category loaded last.
 */
package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.Snackbar;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.activity.ImageViewerActivity;
import com.galvavel.whatsapp.status.video.dp.activity.QuoteViewActivity;
import com.galvavel.whatsapp.status.video.dp.adapters.QuoteAdapter;
import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.listeners.OnLoadListener;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The quote jobs: the quote list from the database, and the editor that saves and shares.
 */
public class QuotesTest extends AppTestBase {

    /**
     * Opens the quotes screen and taps the first quote, as a user reaches the editor.
     */
    private QuoteViewActivity openEditor() throws Exception {
        // Tab 2 is the quotes tab. The first card's click should start the editor, so the started
        // intent is read from the shadow rather than from a running activity.
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 2));
        RecyclerView quotes = home.findViewById(R.id.rvTextList);
        item(quotes, 0, R.id.card_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The editor gets the quote text itself and one of the loaded image URLs. Both are checked
        // against the controller's shared lists before the editor is launched with that same
        // intent.
        assertEquals(AppController.getInstance().getQuotesList().get(0), intent.getStringExtra("text"));
        assertTrue(AppController.getInstance().getImageUrls().contains(intent.getStringExtra("url")));
        return launch(QuoteViewActivity.class, intent);
    }

    private static String quoteText(Activity editor) {
        return ((TextView) editor.findViewById(R.id.txtQuotesText)).getText().toString();
    }

    /**
     * Opens one of the editor's bottom sheets by clicking its button and returns the sheet's list.
     * The list lives in the dialog's own window, not the activity's view tree, so it is found
     * through the fragment's dialog.
     */
    private static RecyclerView openSheet(QuoteViewActivity editor, int button) throws Exception {
        editor.findViewById(button).performClick();
        settle(() -> true);
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = sheet.getDialog().findViewById(R.id.rvBottomSheet);
        return list;
    }

    @Test
    public void editorPicksQuoteAndImageSavesAndShares() throws Exception {
        QuoteViewActivity editor = openEditor();
        // Kept so that the undo path further down can be compared with the quote the editor opened
        // with.
        String original = quoteText(editor);

        RecyclerView sheetQuotes = openSheet(editor, R.id.imgSelectText);
        item(sheetQuotes, 1, R.id.card_view).performClick();
        // Picking row 1 replaces the editor's text at once with the second quote of the loaded
        // list.
        assertEquals(AppController.getInstance().getQuotesList().get(1), quoteText(editor));
        // Tapping it again takes the choice back, and Done then restores the opened quote.
        item(sheetQuotes, 1, R.id.card_view).performClick();
        // Done sits in the sheet's dialog, so it is reached through the list's root view rather
        // than the activity.
        sheetQuotes.getRootView().findViewById(R.id.txtDone).performClick();
        assertEquals(original, quoteText(editor));

        RecyclerView sheetImages = openSheet(editor, R.id.imgSelectImage);
        // Six rows, the same count as the image URLs that a full category load yields in the
        // loading test below.
        assertEquals(6, sheetImages.getAdapter().getItemCount());
        item(sheetImages, 1, R.id.card_view).performClick();
        sheetImages.getRootView().findViewById(R.id.crossSheet).performClick();

        // A custom image comes from the picker.
        editor.findViewById(R.id.imgCustomImage).performClick();
        // The custom image button starts a content picker for a result. The test answers it
        // itself, with a local PNG as the chosen data URI.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/data/images/quote3.png"))));

        // Write access is granted before saving. The save writes into VideoStatusQuotes/Images on
        // external storage, which must then hold exactly one non-empty file.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.imgDownload).performClick();
        File images = new File(android.os.Environment.getExternalStorageDirectory(), "VideoStatusQuotes/Images");
        File[] saved = images.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        android.view.ViewGroup container = editor.findViewById(R.id.container);
        // The snackbar may not be attached yet, so the test waits until findSnackbar sees it
        // before clicking its action. That action must open the image viewer on the saved file.
        assertTrue(settle(() -> findSnackbar(container) != null));
        findSnackbar(container).findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved[0].getPath(), viewer.getStringArrayListExtra(ImageViewerActivity.KEY_IMAGES).get(0));

        editor.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // Sharing starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT. Its stream URI must use the package name plus .provider as its authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app().getPackageName() + ".provider", stream.getAuthority());

        // Another image is a new picture: saving renders it again, also after sharing it first.
        editor.findViewById(R.id.imgRandomImage).performClick();
        // A new random image makes the earlier render stale. Sharing first and then saving must
        // still write a second file, so the count goes from one to two.
        editor.findViewById(R.id.imgShare).performClick();
        editor.findViewById(R.id.imgDownload).performClick();
        assertEquals(2, images.listFiles().length);
    }

    /**
     * Searches only the direct children of parent and returns the first SnackbarLayout. It returns
     * null when none is attached yet, which keeps the settle condition above false.
     */
    private static Snackbar.SnackbarLayout findSnackbar(android.view.ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Snackbar.SnackbarLayout) return (Snackbar.SnackbarLayout) parent.getChildAt(i);
        }
        return null;
    }

    /**
     * Records what AppController tells its listener.
     */
    private static class Recorder implements OnLoadListener {
        /**
         * Holds each callback in arrival order as complete or failed, so tests can check both the
         * count and the order of answers.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoadComplete() {
            calls.add("complete");
        }

        @Override
        public void onLoadFailed() {
            calls.add("failed");
        }
    }

    @Test
    public void loadedCategoryComesFromCacheAndUnreadableDataFails() throws Exception {
        AppController controller = AppController.getInstance();
        Recorder recorder = new Recorder();
        // The same recorder is used throughout, so calls.get(n) is the nth answer overall. Hindi
        // gives index 0, the missing category index 1, and so on.
        controller.startLoadWithListener(recorder, "text_hindi");
        assertTrue(settle(() -> recorder.calls.size() == 1));
        assertEquals("complete", recorder.calls.get(0));
        // The hindi category of the default data has four quotes and six images. The copy taken
        // next is the reference for the dropped-answer check.
        assertEquals(4, controller.getQuotesList().size());
        assertEquals(6, controller.getImageUrls().size());
        List<String> hindi = new ArrayList<>(controller.getQuotesList());

        // A category that the data lacks fails.
        controller.startLoadWithListener(recorder, "text_none");
        assertTrue(settle(() -> recorder.calls.size() == 2));
        assertEquals("failed", recorder.calls.get(1));

        // The answer for a category left before it came is dropped.
        controller.startLoadWithListener(recorder, "text_spanish");
        // Hindi is requested again before spanish has answered. After the main looper idles, only
        // one more answer has arrived (three in all), and every quote the controller holds belongs
        // to hindi.
        controller.startLoadWithListener(recorder, "text_hindi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recorder.calls.size());
        assertTrue(hindi.containsAll(controller.getQuotesList()));

        // With the data out of reach, a cached category still loads, at once, and another fails.
        System.setProperty("firebase.database.file", "stubs/data/missing.json");
        controller.startLoadWithListener(recorder, "text_hindi");
        // There is no settle here: the cached category answers within startLoadWithListener
        // itself, so the fourth entry is already recorded.
        assertEquals("complete", recorder.calls.get(3));
        controller.startLoadWithListener(recorder, "text_spanish");
        assertTrue(settle(() -> recorder.calls.size() == 5));
        assertEquals("failed", recorder.calls.get(4));
        // The failed spanish load leaves that category marked as not available.
        assertFalse(controller.isQuoteAvailable("text_spanish"));
    }

    /**
     * Points the database at a file that holds this JSON.
     */
    private static void useData(String json) throws Exception {
        // Each call writes a fresh temp file in UTF-8, so non-ASCII quote text is kept intact, and
        // then points the database property at it.
        File data = File.createTempFile("firebase", ".json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", data.getPath());
    }

    @Test
    public void quoteListShowsOnceAfterAnOfflineRetryOrANewView() throws Exception {
        // The quotes come but the images do not: the load fails.
        useData("{\"text\": [\"One\", \"Two\"]}");
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 2));
        View errorView = home.findViewById(R.id.errorView);
        assertTrue(settle(() -> errorView.getVisibility() == View.VISIBLE));

        // Offline, a retry shows the cached quotes in place of the error.
        System.setProperty("firebase.database.file", "stubs/data/firebase.json");
        // The property is restored but the device is offline. The two rows expected are the two
        // quotes of the earlier data, which the controller kept even though that load failed.
        setOnline(false);
        home.findViewById(R.id.btnRetry).performClick();
        RecyclerView quotes = home.findViewById(R.id.rvTextList);
        assertTrue(settle(() -> count(quotes) == 2));
        assertEquals(View.GONE, errorView.getVisibility());

        // A view built again shows the same quotes, once.
        rebuildView(home, 2);
        RecyclerView rebuilt = home.findViewById(R.id.rvTextList);
        assertTrue(settle(() -> rebuilt.getAdapter() != null));
        assertEquals(2, count(rebuilt));
    }

    @Test
    public void quoteRowsTakeTheImagesInTurnOrNone() throws Exception {
        // Builds thirteen quotes, q0 to q12, against six images, so rows must wrap around the
        // image list.
        StringBuilder quotes = new StringBuilder("\"q0\"");
        for (int i = 1; i < 13; i++) quotes.append(", \"q").append(i).append('"');
        useData("{\"text\": [" + quotes + "], \"images\": [\"a\", \"b\", \"c\", \"d\", \"e\", \"f\"]}");
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 2));
        RecyclerView list = home.findViewById(R.id.rvTextList);
        assertTrue(settle(() -> count(list) == 13));
        list.scrollToPosition(12);
        // Row 12 takes image 12 mod 6 = 0, so its card's tag is the first image URL.
        assertEquals(AppController.getInstance().getImageUrls().get(0), item(list, 12, R.id.card_view).getTag());

        // An empty image list leaves the rows without an image.
        AppController.getInstance().getImageUrls().clear();
        list.setAdapter(new QuoteAdapter(AppController.getInstance().getQuotesList()));
        assertEquals("", item(list, 0, R.id.card_view).getTag());
    }

    @Test
    public void databaseGoesOfflineFromTheThirdFinishedLoad() {
        AppController controller = AppController.getInstance();
        // The first two calls log nothing under the firebase tag. The third logs offline.
        controller.validateFireSocket();
        controller.validateFireSocket();
        assertTrue(ShadowLog.getLogsForTag("firebase").isEmpty());
        controller.validateFireSocket();
        assertEquals("offline", ShadowLog.getLogsForTag("firebase").get(0).msg);
    }
}
