/*
 * Collects helpers that the music app's screens share: Blowfish string encryption, time and count
 * formatting, multipart requests for the server API, MediaStore queries, image caching, song
 * downloads, sharing, ads, login state, the playlist dialog and a view animation. Most methods
 * work through the Context given at construction. The constructor used matters: only the
 * one-argument form creates the playlist store that downloadSong and showPlaylistDialog need, and
 * only the two-argument form sets the listener that notifyAndShowAd calls. Shared state lives in
 * static AppState fields (queue, play position, login, ad flags, local songs), which several
 * methods read and change. Duration text made by formatTime is parsed back by toMillis.
 */
package com.apps.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistDialogAdapter;
import app.listener.ItemClickListener;
import app.model.Song;
import app.core.model.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import com.apps.acahub.DownloadService;
import com.apps.acahub.LoginActivity;
import com.apps.acahub.MyApplication;
import com.apps.acahub.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MusicUtils {
    Context context;
    /**
     * Set only by the one-argument constructor, so it is null when the listener constructor was
     * used.
     */
    AppSettings playlistStore;
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Static interpolators are shared by every instance; the overshoot tension of 4 makes the
     * scale-in bounce past full size before it settles.
     */
    private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
    /**
     * Set only by the two-argument constructor; notifyAndShowAd calls it, so that method needs an
     * instance built with a listener.
     */
    private ItemClickListener listener;
    /**
     * Used as the form part name for the uploaded image in buildRequest; the annotation has no
     * effect on that use.
     */
    @SerializedName("song_image")
    String imageFieldName = "song_image";

    public MusicUtils(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public MusicUtils(Context context) {
        this.context = context;
        playlistStore = new AppSettings(context);
    }

    /**
     * Reverses encrypt: Base64-decodes the text, then runs Blowfish in CBC mode with PKCS5
     * padding, using the same fixed key and 8-byte IV (mode 2 is Cipher.DECRYPT_MODE). Any checked
     * crypto failure, such as input made with another key, prints the trace and returns an empty
     * string. Malformed Base64 throws IllegalArgumentException, which is not caught here and
     * reaches the caller.
     */
    public static String decrypt(String str) {
        try {
            byte[] byteStr = Base64.decode(str, Base64.DEFAULT);
            SecretKeySpec secretKeySpec = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes(), "Blowfish");
            Cipher instance = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec, new IvParameterSpec("IV_8BYTE".getBytes()));
            // The plaintext bytes become a String in the platform default charset, matching the
            // getBytes call in encrypt.
            return new String(instance.doFinal(byteStr));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return "";
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return "";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encrypts with the same Blowfish/CBC/PKCS5 key and IV as decrypt (mode 1 is
     * Cipher.ENCRYPT_MODE) and returns Base64 text, so decrypt(encrypt(s)) gives back s. Padding
     * always rounds up to a whole 8-byte block: a 5-byte input gives 8 cipher bytes, and an 8-byte
     * input gives 16. Checked crypto failures return an empty string.
     */
    public static String encrypt(String str) {
        SecretKeySpec secretKeySpec = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes(), "Blowfish");
        try {
            Cipher instance = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            instance.init(1, secretKeySpec, new IvParameterSpec("IV_8BYTE".getBytes()));
            // Base64.DEFAULT wraps long output with line breaks; decrypt accepts that form.
            return Base64.encodeToString(instance.doFinal(str.getBytes()), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return "";
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return "";
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return "";
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits the screen width into equal columns with a gap on both outer edges and between
     * columns, so there are columns + 1 gaps. Example: a 1080 px screen, 3 columns and 4 dp at
     * density 2.625 (10.5 px) give (1080 - 4 * 10.5) / 3 = 346 px. The fraction is cut off by the
     * int cast.
     */
    public int columnWidth(int columns, int spacingDp) {
        float spacingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, this.context.getResources().getDisplayMetrics());
        return (int) ((getScreenWidth() - (columns + 1) * spacingPx) / columns);
    }

    /**
     * Parses "h.m.s" or "m.s" first, then "h:m:s" or "m:s". Example: "4:05" is one dot token, so
     * parseInt("4:05") throws and the colon branch gives 4 minutes and 5 seconds, which is 245000
     * ms. "1.02.03" gives (3600 + 120 + 3) * 1000 = 3723000. If the colon parse also fails, that
     * exception is not caught and reaches the caller.
     */
    public int toMillis(String time) {
        int hours = 0;
        int seconds;
        int minutes;
        try {
            StringTokenizer stringTokenizer = new StringTokenizer(time, ".");
            // With only two tokens, hours stays 0 and the tokens are read as minutes and seconds.
            if (stringTokenizer.countTokens() == 3) {
                hours = Integer.parseInt(stringTokenizer.nextToken());
            }
            minutes = Integer.parseInt(stringTokenizer.nextToken());
            seconds = Integer.parseInt(stringTokenizer.nextToken());
        } catch (Exception unused) {
            StringTokenizer colonTokenizer = new StringTokenizer(time, ":");
            if (colonTokenizer.countTokens() == 3) {
                hours = Integer.parseInt(colonTokenizer.nextToken());
            }
            minutes = Integer.parseInt(colonTokenizer.nextToken());
            seconds = Integer.parseInt(colonTokenizer.nextToken());
        }
        return (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
    }

    public Uri albumArtUri(int albumId) {
        // Appends the album id to the MediaStore album-art content URI, for example
        // .../albumart/12 for album 12.
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        if (uri == null) {
            return null;
        }
        return uri;
    }

    // Builds the multipart API request; the JSON payload is sent encoded in the "data" part
    public RequestBody buildRequest(String methodName, int page, String deviceId, String songId, String filter, String sortBy, String catId, String albumId, String artistName, String playlistId, String rate, String email, String password, String name, String phone, String userId, String message, File file) {
        // Starts from the fields Gson serialises from a new PayloadCrypto, then adds method_name
        // and the fields that method uses. A method name with no case below sends only those base
        // fields.
        JsonObject json = (JsonObject) new Gson().toJsonTree(new PayloadCrypto());
        json.addProperty("method_name", methodName);
        switch (methodName) {
            case "album_songs":
                json.addProperty("album_id", albumId);
                json.addProperty("page", String.valueOf(page));
                break;
            case "all_songs":
            case "album_list":
            case "artist_list":
            case "cat_list":
            case "latest":
            case "playlist":
                json.addProperty("page", String.valueOf(page));
                break;
            // The songId argument is sent as artist_id here, and page is added as a JSON number,
            // whereas the other cases send it as a string.
            case "artist_album_list":
                json.addProperty("artist_id", songId);
                json.addProperty("page", Integer.valueOf(page));
                break;
            case "song_download":
            case "song_artist_list":
            case "song_view":
                json.addProperty("song_id", songId);
                break;
            case "song_suggest":
                json.addProperty("user_id", userId);
                json.addProperty("song_title", name);
                json.addProperty("message", message);
                break;
            case "song_report":
                json.addProperty("user_id", userId);
                json.addProperty("song_id", songId);
                json.addProperty("report", message);
                break;
            case "single_song":
                json.addProperty("song_id", songId);
                json.addProperty("device_id", deviceId);
                break;
            case "song_rating":
                json.addProperty("post_id", songId);
                json.addProperty("device_id", deviceId);
                json.addProperty("rate", rate);
                break;
            case "song_search":
                json.addProperty("page", String.valueOf(page));
                json.addProperty("search_text", filter);
                json.addProperty("search_type", sortBy);
                break;
            case "cat_songs":
                json.addProperty("cat_id", catId);
                json.addProperty("page", String.valueOf(page));
                break;
            case "user_login":
                json.addProperty("email", email);
                json.addProperty("password", password);
                break;
            case "user_profile":
                json.addProperty("user_id", userId);
                break;
            case "user_profile_update":
                json.addProperty("user_id", userId);
                json.addProperty("name", name);
                json.addProperty("email", email);
                json.addProperty("password", password);
                json.addProperty("phone", phone);
                break;
            case "user_register":
                json.addProperty("name", name);
                json.addProperty("email", email);
                json.addProperty("password", password);
                json.addProperty("phone", phone);
                break;
            // The userId argument carries the verification value for this method.
            case "user_verification":
                json.addProperty("verification", userId);
                break;
            case "forgot_pass":
                json.addProperty("user_email", email);
                break;
            case "playlist_songs":
                json.addProperty("playlist_id", playlistId);
                json.addProperty("page", String.valueOf(page));
                break;
            case "home":
                json.addProperty("filter", filter);
                break;
            case "artist_name_songs":
                json.addProperty("artist_name", artistName);
                json.addProperty("filter", filter);
                json.addProperty("sortby", sortBy);
                json.addProperty("page", String.valueOf(page));
                break;
            case "cat_by_artist":
                json.addProperty("artist_name", artistName);
                break;
        }
        // song_suggest also uploads an image, so file must be non-null here or file.getName()
        // throws. Every other method sends just the encoded "data" part.
        if (methodName.equals("song_suggest")) {
            MediaType mediaType = MediaType.parse("image/*");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart(this.imageFieldName, file.getName(), RequestBody.create(mediaType, file));
            builder.addFormDataPart("data", PayloadCrypto.encode(json.toString()));
            return builder.build();
        }
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
        requestBuilder.setType(MultipartBody.FORM);
        requestBuilder.addFormDataPart("data", PayloadCrypto.encode(json.toString()));
        return requestBuilder.build();
    }

    /**
     * Splits millis into h, m and s, for example 3725000 becomes 1, 2 and 5. The hour part depends
     * on the length of the song now playing, not on millis, so a seek bar reads "0:02:05" at 2:05
     * of a long song and "02:05" in a short one. AppState.queue must hold an entry at
     * playPosition, or get throws.
     */
    public String formatDuration(long millis) {
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        int seconds = (int) ((millis % 60000) / 1000);
        String hourPart = "";
        // the hour part is shown only when the current song lasts an hour or more
        if (toMillis(AppState.queue.get(AppState.playPosition).getDuration()) / 3600000 != 0) {
            hourPart = hours + ":";
        }
        String secondsText = (seconds < 10 ? "0" : "") + seconds;
        return hourPart + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsText;
    }

    /**
     * On KitKat and later, the document id is split at ":" and the second part is used as an _id
     * in the external images table, for example "image:42" gives "42". A missing row returns an
     * empty string. A URI that is not a document, an id with no colon or a null cursor throws
     * inside the try, and the catch then reads the _data column from the URI itself. That query
     * can still throw, and nothing catches it.
     */
    public String getRealPathFromUri(Uri uri) {
        try {
            String path = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String id = DocumentsContract.getDocumentId(uri).split(":")[1];
                String[] projection = {"_data"};
                Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
                return path;
            } else if (uri == null) {
                return null;
            } else {
                String[] projection = {"_data"};
                Cursor cursor = this.context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                    // Returns the _data column of the first row; with no row, getString on the
                    // cursor fails.
                    cursor.moveToFirst();
                    String dataPath = cursor.getString(columnIndexOrThrow);
                    cursor.close();
                    return dataPath;
                }
                // When the resolver returns no cursor, the raw path of the URI is the fallback.
                return uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uri == null) {
                return null;
            }
            String[] projection = {"_data"};
            Cursor cursor = this.context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                String dataPath = cursor.getString(columnIndexOrThrow);
                cursor.close();
                return dataPath;
            }
            return uri.getPath();
        }
    }

    /**
     * Picks a suffix from the power of ten in groups of three. Example: 1534 has log10 3.19, so
     * exponent 3 and group 1, and 1534 / 10^3 gives "1.5k". Values below 1000 keep the grouped
     * pattern, 999 gives "999". For 0, log10 is -Infinity and the int cast gives
     * Integer.MIN_VALUE, so the value falls to the plain pattern and gives "0". Negative input
     * gives NaN, which casts to 0 and also formats plainly.
     */
    public String formatCount(Number number) {
        char[] suffixes = " kMBTPE".toCharArray();
        long longValue = number.longValue();
        double d = longValue;
        int exponent = (int) Math.floor(Math.log10(d));
        int group = exponent / 3;
        if (exponent < 3 || group >= suffixes.length) {
            return new DecimalFormat("#,##0").format(longValue);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return decimalFormat.format(d / Math.pow(10.0d, group * 3)) + suffixes[group];
    }

    /**
     * Downloads an image, re-encodes it as JPEG at quality 80 and writes it under the external
     * cache in "tempim", returning the absolute path, or "0" on failure. The JPEG encoding is used
     * whatever extension fileName has. A file of the same name is overwritten, because
     * FileOutputStream truncates it.
     */
    public String saveImageToCache(String imageUrl, String fileName) {
        try {
            if (imageUrl != null) {
                if (imageUrl.equals("")) {
                    imageUrl = "null";
                }
            } else {
                // A null or empty URL becomes "null", which has no protocol, so new URL throws
                // MalformedURLException (an IOException) and the method returns "0".
                imageUrl = "null";
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            Bitmap bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
            // Data that is no image decodes to null; it fails like an unreadable URL.
            if (bitmap == null) {
                return "0";
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            File cacheDir = new File(this.context.getExternalCacheDir() + File.separator + "/tempim/");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File imageFile = new File(cacheDir, fileName);
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.close();
            return imageFile.getAbsolutePath();
        } catch (IOException unused) {
            return "0";
        }
    }

    /**
     * A logged-in user is signed out through logoutAndExit, which casts the context, so it must be
     * an Activity. Otherwise the login screen opens with "from" set to "app".
     */
    public void logout() {
        if (AppState.loggedIn) {
            logoutAndExit((Activity) this.context);
            Toast.makeText(this.context, this.context.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this.context, LoginActivity.class);
        intent.putExtra("from", "app");
        this.context.startActivity(intent);
    }

    /**
     * Forwards every click except type "Ads" to the listener, then advances the ad cycle. If no ad
     * is ready, a timer is posted once, and the isAdTimerRunning flag keeps repeat clicks from
     * stacking timers; the delay is adIntervalSeconds * 1000 ms. If an ad is ready and loaded, a
     * toast appears and the ad shows one second later; if it is ready but not loaded, loading
     * starts.
     */
    public void notifyAndShowAd(int position, String type) {
        if (!type.equals("Ads")) {
            this.listener.onClick(position, type);
        }
        MyApplication myApplication = (MyApplication) this.context.getApplicationContext();
        if (!AppState.isAdReady) {
            if (!AppState.isAdTimerRunning) {
                AppState.adHandler.postDelayed(this.adRunnable, AppState.adIntervalSeconds * 1000);
                AppState.isAdTimerRunning = true;
            }
        } else if (myApplication.isAdLoaded()) {
            Toast.makeText(this.context, this.context.getString(R.string.showing_ads), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ShowAdRunnable(this, myApplication), 1000);
        } else {
            myApplication.loadAd();
        }
    }

    /**
     * Order matters: the stored session flag is cleared and the global profile reset before the
     * login screen starts, so the new screen sees a logged-out state. Only then is the calling
     * activity finished.
     */
    public void logoutAndExit(Activity activity) {
        syncSession(false);
        AppState.loggedIn = false;
        AppState.userProfile = new UserProfile("", "", "", "");
        Intent intent = new Intent(this.context, LoginActivity.class);
        // new task, clearing the existing back stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "");
        this.context.startActivity(intent);
        activity.finish();
    }

    /**
     * The animation runs in two phases of 300 ms each: a full accelerating turn first, then X and
     * Y scale together from 0.2 to 1 with overshoot. It takes 600 ms in all. The listener sits on
     * scaleY, so it reacts to the scale phase, which ends last.
     */
    public void animateViewIn(View view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0f, 360.0f});
        rotation.setDuration(300);
        rotation.setInterpolator(accelerateInterpolator);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.2f, 1.0f});
        scaleX.setDuration(300);
        scaleX.setInterpolator(overshootInterpolator);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.2f, 1.0f});
        scaleY.setDuration(300);
        scaleY.setInterpolator(overshootInterpolator);
        scaleY.addListener(new IconAnimatorListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).after(rotation);
        animatorSet.start();
    }

    public void applyRtlLayout(Window window) {
        // The layout direction changes only when the isRTL string resource reads exactly "true"
        // and the API is 17 or newer, where setLayoutDirection exists.
        if (this.context.getResources().getString(R.string.isRTL).equals("true") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public void attachBannerAd(LinearLayout linearLayout) {
        // No banner is requested offline, and the layout is left unchanged.
        if (isNetworkAvailable()) {
            ((MyApplication) this.context.getApplicationContext()).showBannerAd(linearLayout);
        }
    }

    /**
     * Builds the target "Title - Artist.mp3" in an app-named folder on external storage. new
     * File(...).getName() keeps only the last path segment, so a "/" in the title drops everything
     * before it: "AC/DC Live" by X becomes "DC Live - X.mp3". An existing file is marked as
     * downloaded and handed to SongFileTask with no new download. Otherwise the service gets START
     * when idle or ADD to join its queue, and both intents carry the same extras. Needs
     * playlistStore, so the one-argument constructor must have been used.
     */
    public void downloadSong(Song song) {
        Toast toast;
        if (isNetworkAvailable()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + this.context.getString(R.string.app_name));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File songFile = new File(folder, new File(song.getTitle() + " - " + song.getArtist() + ".mp3").getName());
            if (songFile.exists()) {
                Toast.makeText(this.context, this.context.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
                this.playlistStore.updateDownloadedSong(song.getId());
                executeSongTask(song, songFile.getName());
                // The early return skips the "downloading" toast at the end, so only the "already
                // downloaded" message shows.
                return;
            }
            String url = song.getUrl();
            if (!DownloadService.isDownloading()) {
                Intent intent = new Intent(this.context, DownloadService.class);
                intent.setAction("com.mydownload.action.START");
                intent.putExtra("downloadUrl", url);
                intent.putExtra("file_path", folder.toString());
                intent.putExtra("file_name", songFile.getName());
                intent.putExtra("item", song);
                this.context.startService(intent);
            } else {
                Intent addIntent = new Intent(this.context, DownloadService.class);
                addIntent.setAction("com.mydownload.action.ADD");
                addIntent.putExtra("downloadUrl", url);
                addIntent.putExtra("file_path", folder.toString());
                addIntent.putExtra("file_name", songFile.getName());
                addIntent.putExtra("item", song);
                this.context.startService(addIntent);
            }
            new SongCacheTask(this, song).execute(new String[0]);
            toast = Toast.makeText(this.context, this.context.getString(R.string.downloading) + " " + song.getTitle(), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this.context, this.context.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Needs playlistStore, which only the one-argument constructor sets. The item listener, the
     * adapter and the add-playlist listener share the same playlists list, empty-text view and
     * RecyclerView, so a playlist added in the dialog updates the list and its visibility in
     * place. An empty list shows the empty text and hides the RecyclerView.
     */
    public void showPlaylistDialog(Song song, Boolean isOnline) {
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_playlist);
        ArrayList playlists = this.playlistStore.getPlaylists(isOnline);
        ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.iv_playlist_close);
        Button buttonClose = (Button) dialog.findViewById(R.id.button_close_dialog);
        TextView textViewEmpty = (TextView) dialog.findViewById(R.id.tv_empty_dialog_pl);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_dialog_playlist);
        LinearLayout layoutAddPlaylist = (LinearLayout) dialog.findViewById(R.id.ll_add_playlist);
        Button buttonAdd = (AppCompatButton) dialog.findViewById(R.id.button_add);
        AppCompatButton buttonAddPlaylist = (AppCompatButton) dialog.findViewById(R.id.button_dialog_addplaylist);
        EditText editTextName = (EditText) dialog.findViewById(R.id.et_playlist_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        PlaylistDialogListener playlistListener = new PlaylistDialogListener(this, song, playlists, isOnline, dialog, textViewEmpty, recyclerView);
        PlaylistDialogAdapter playlistDialogAdapter = new PlaylistDialogAdapter(this.context, playlists, playlistListener);
        recyclerView.setAdapter(playlistDialogAdapter);
        if (playlists.size() == 0) {
            textViewEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        buttonClose.setOnClickListener(new DialogCloseButtonListener(this, dialog));
        imageViewClose.setOnClickListener(new DialogCloseIconListener(this, dialog));
        buttonAddPlaylist.setOnClickListener(new ShowAddPlaylistListener(this, layoutAddPlaylist, buttonAddPlaylist));
        buttonAdd.setOnClickListener(new AddPlaylistListener(this, editTextName, playlists, isOnline, playlistDialogAdapter, textViewEmpty, recyclerView));
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Copies the current window attributes before widening the dialog to full width, so other
        // window settings are kept.
        attributes.copyFrom(dialog.getWindow().getAttributes());
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    public void executeSongTask(Song song, String fileName) {
        new SongFileTask(this, song, fileName).execute(new String[0]);
    }

    public void syncSession(Boolean loggedIn) {
        new DialogHelper(this.context).setLoggedIn(loggedIn);
    }

    /**
     * mutate() gives this drawable its own state, so later color changes don't reach other
     * drawables. The corner radius is 10 pixels, not dp.
     */
    public GradientDrawable roundedBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.mutate();
        gradientDrawable.setCornerRadius(10.0f);
        return gradientDrawable;
    }

    /**
     * Same split as formatDuration, but the hour part depends on millis alone. Example: 3725000
     * gives "1:02:05" and 65000 gives "01:05". Leftover milliseconds are dropped, so toMillis on
     * the result rounds down to whole seconds.
     */
    public String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        int minutes = (int) ((millis % 3600000) / 60000);
        int seconds = (int) ((millis % 60000) / 1000);
        String hourPart = hours != 0 ? hours + ":" : "";
        String secondsText = (seconds < 10 ? "0" : "") + seconds;
        return hourPart + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsText;
    }

    /**
     * Rebuilds AppState.localSongs from the MediaStore audio table, sorted by title. The list is
     * cleared first, so a null cursor or no rows leaves it empty. Each duration is stored as
     * formatTime text.
     */
    public void loadLocalSongs() {
        AppState.localSongs.clear();
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title ASC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                String data = cursor.getString(cursor.getColumnIndex("_data"));
                String album = cursor.getString(cursor.getColumnIndex("album"));
                String albumId = String.valueOf(cursor.getLong(cursor.getColumnIndex("album_id")));
                // albumId is passed twice, and the remaining counters are filled with "0".
                AppState.localSongs.add(new Song(id, "", album, artist, data, albumId, albumId, title, formatTime(duration), "", "0", "0", "0", "0", "0"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public void makeStatusBarTransparent(Window window) {
        // Setting the status bar color needs API 21 and the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // flag; the color comes from R.color.bg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.context.getResources().getColor(R.color.bg));
        }
    }

    /**
     * asLink is unboxed, so it must not be null. A link share sends a plain-text URL with the song
     * id appended. Otherwise the song URL is shared as an audio stream through a chooser, and a
     * failure, such as no app handling the intent, is only printed.
     */
    public void shareSong(Song song, Boolean asLink) {
        if (asLink) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "https://songs.example/music.php/?id=" + song.getId());
            this.context.startActivity(intent);
            return;
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/mp3");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.getUrl()));
            this.context.startActivity(Intent.createChooser(shareIntent, this.context.getResources().getString(R.string.share_song)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the default display width in pixels; columnWidth depends on it.
     */
    public int getScreenWidth() {
        Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        point.x = defaultDisplay.getWidth();
        point.y = defaultDisplay.getHeight();
        return point.x;
    }

    /**
     * True only when there is an active network and it reports connected; downloadSong and
     * attachBannerAd use it as a gate.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Built as the object is constructed, so notifyAndShowAd reposts the same Runnable instance
     * each time its timer starts.
     */
    private Runnable adRunnable = new AdTimerRunnable(this);
}
