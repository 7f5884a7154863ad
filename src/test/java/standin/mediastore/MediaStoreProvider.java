// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which Robolectric does not serve.
// It indexes the audio files of one folder into an in-memory SQLite table with the MediaStore column names, reading
// each file's tags and length with jaudiotagger (test scope), and answers the queries, updates, deletes and album-art
// requests the app makes with the app's own selection, arguments and sort order, and the delete requests of API 30+.
package standin.mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One instance holds the index in its database; the pending delete request is static, so it is
 * shared by every instance.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Match codes returned by MATCHER; TABLES and the switch in target() turn them into a table
     * and a row condition.
     */
    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUMS_ID = 4, ARTISTS = 5, ARTISTS_ID = 6,
            GENRES = 7, GENRES_ID = 8, MEMBERS = 9, ART = 10, ART_ID = 11;
    /**
     * A uri that matches no pattern gives NO_MATCH (-1), which TABLES has no entry for, so
     * target() throws for it.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Compared with the lower-cased text after the last dot of a file name.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "ogg", "opus", "flac", "wav", "wma", "amr"};

    static {
        // Both volume names lead to the same codes, so uris built on either one reach the same
        // rows; "#" matches only a numeric segment, and "/file" paths are served from the audio
        // table too.
        for (String volume : new String[]{"external", "external_primary"}) {
            MATCHER.addURI("media", volume + "/audio/media", MEDIA);
            MATCHER.addURI("media", volume + "/audio/media/#", MEDIA_ID);
            MATCHER.addURI("media", volume + "/file", MEDIA);
            MATCHER.addURI("media", volume + "/file/#", MEDIA_ID);
            MATCHER.addURI("media", volume + "/audio/albums", ALBUMS);
            MATCHER.addURI("media", volume + "/audio/albums/#", ALBUMS_ID);
            MATCHER.addURI("media", volume + "/audio/artists", ARTISTS);
            MATCHER.addURI("media", volume + "/audio/artists/#", ARTISTS_ID);
            MATCHER.addURI("media", volume + "/audio/genres", GENRES);
            MATCHER.addURI("media", volume + "/audio/genres/#", GENRES_ID);
            // In a members uri the genre id is the second-to-last segment, which target() reads.
            MATCHER.addURI("media", volume + "/audio/genres/#/members", MEMBERS);
            MATCHER.addURI("media", volume + "/audio/albumart", ART);
            MATCHER.addURI("media", volume + "/audio/albumart/#", ART_ID);
        }
    }

    /**
     * An in-memory database opened in onCreate, so the index exists only as long as this instance
     * does.
     */
    private SQLiteDatabase db;
    /**
     * Temporary folder for embedded album pictures, created on the first song that has one.
     */
    private File artDir;

    /** Registers the stand-in for authority "media" and indexes the audio files of {@code folder} (not recursive). */
    public static MediaStoreProvider install(File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // create() runs onCreate, so the tables exist before scan(), and registers the provider
        // under authority "media" for the test's content resolver.
        MediaStoreProvider provider = Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
        provider.scan(folder);
        return provider;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory SQLite database.
        db = SQLiteDatabase.create(null);
        // _data is UNIQUE, so indexing the same path a second time makes the insert fail and
        // addFile returns -1.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, album TEXT, album_id INTEGER, artist TEXT, artist_id INTEGER, genre TEXT, genre_id INTEGER,"
                + " duration INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " bucket_display_name TEXT, is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE albumart (album_id INTEGER PRIMARY KEY, _data TEXT)");
        // One row per album id; artist comes from one of that album's songs, and numsongs counts
        // its songs.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        // number_of_albums counts the distinct album ids of the artist's songs.
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        // Songs without a genre have no genre_id and are left out of this view.
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio WHERE genre_id IS NOT NULL GROUP BY genre_id");
        return true;
    }

    /** Adds each audio file of the folder, oldest first, and tells Robolectric's MediaPlayer its length. */
    public void scan(File folder) {
        // Turns off jaudiotagger's java.util.logging output for the files it reads.
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is not a readable directory; nothing is indexed
        // then.
        if (files == null) return;
        // With AUTOINCREMENT ids, sorting by modification time makes _id order follow date_added
        // order; the sort is stable, so equal times keep listFiles order.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            String name = file.getName();
            // A name without a dot yields the whole name ("README" gives "readme"), which matches
            // no extension; "Song.MP3" gives "mp3".
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            // isFile keeps out directories whose names end in an audio extension.
            if (file.isFile() && Arrays.asList(AUDIO_EXTENSIONS).contains(ext)) addFile(file, ext);
        }
    }

    private long addFile(File file, String ext) {
        String name = file.getName();
        // The title defaults to the name without its extension: "My Song.mp3" gives "My Song".
        String title = name.substring(0, name.lastIndexOf('.')), artist = null, album = null, genre = null;
        long duration = 0;
        byte[] art = null;
        try {
            AudioFile audio = AudioFileIO.read(file);
            // The tag library reports seconds as a double; e.g. 3.2505 s becomes 3250.5 ms,
            // rounded to 3251.
            duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
            Tag tag = audio.getTag();
            if (tag != null) {
                // Blank or missing tags fall back, so a whitespace-only title keeps the file-name
                // title.
                title = orElse(tag.getFirst(FieldKey.TITLE), title);
                artist = orElse(tag.getFirst(FieldKey.ARTIST), null);
                album = orElse(tag.getFirst(FieldKey.ALBUM), null);
                genre = orElse(tag.getFirst(FieldKey.GENRE), null);
                Artwork artwork = tag.getFirstArtwork();
                if (artwork != null) art = artwork.getBinaryData();
            }
        } catch (Exception e) {
            // Not readable by the tag library: the file name stands for the title and the length stays unknown.
        }
        // Removes a trailing number in parentheses: "Rock (17)" becomes "Rock".
        if (genre != null) genre = genre.replaceAll("\\s*\\(\\d+\\)$", "");
        // "<unknown>" is the value MediaStore.UNKNOWN_STRING uses; with these defaults every row
        // gets an artist id and an album id.
        if (artist == null) artist = "<unknown>";
        if (album == null) album = file.getParentFile().getName();
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", title);
        v.put("album", album);
        // keyId runs before this row is inserted, so the first song of an album gets a new id and
        // later songs with the same album name reuse it; ids depend on the name alone, so equal
        // album names by different artists share one id.
        v.put("album_id", keyId("album_id", "album", album));
        v.put("artist", artist);
        v.put("artist_id", keyId("artist_id", "artist", artist));
        if (genre != null) {
            v.put("genre", genre);
            v.put("genre_id", keyId("genre_id", "genre", genre));
        }
        v.put("duration", duration);
        v.put("_size", file.length());
        // Seconds since the epoch, the unit these MediaStore columns use.
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        // "mp3" maps to "audio/mpeg"; other extensions are used as they are, e.g. "m4a" gives
        // "audio/m4a".
        v.put("mime_type", "mp3".equals(ext) ? "audio/mpeg" : "audio/" + ext);
        v.put("bucket_display_name", file.getParentFile().getName());
        // The new row id, or -1 if the insert failed.
        long id = db.insert("audio", null, v);
        if (art != null) {
            try {
                if (artDir == null) artDir = Files.createTempDirectory("albumart").toFile();
                // One image per album id: a later song of the same album overwrites the file,
                // while the existing albumart row, keyed by album id, is left as it is.
                File artFile = new File(artDir, v.getAsLong("album_id") + ".img");
                Files.write(artFile.toPath(), art);
                ContentValues a = new ContentValues();
                a.put("album_id", v.getAsLong("album_id"));
                a.put("_data", artFile.getAbsolutePath());
                // Any failure writing the image leaves the album without art, and the song stays
                // indexed.
                db.insertWithOnConflict("albumart", null, a, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (Exception ignored) {
            }
        }
        // Only a known length is registered: under the file path and under the song's content uri
        // on both volumes, so the MediaPlayer shadow has that duration however the app opens the
        // song.
        if (duration > 0) {
            // Duration in milliseconds and a preparation delay of 0 ms.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) duration, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
            for (String volume : new String[]{"external", "external_primary"}) {
                Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/" + volume + "/audio/media"), id);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getContext(), uri), info);
            }
        }
        return id;
    }

    /**
     * Null or whitespace-only values give the fallback; others are trimmed, e.g. "  Abba " gives
     * "Abba".
     */
    private static String orElse(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    /** The id already given to this album/artist/genre name, else a new one. */
    private long keyId(String idColumn, String nameColumn, String name) {
        // The column names are fixed strings from addFile, and the name is bound as an argument;
        // the first existing row with that name supplies the id.
        try (Cursor c = db.rawQuery("SELECT " + idColumn + " FROM audio WHERE " + nameColumn + "=? LIMIT 1", new String[]{name})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        // MAX ignores NULLs, and COALESCE turns an empty result into 0, so the first id is 1; with
        // ids 1 and 2 in use the next one is 3.
        try (Cursor c = db.rawQuery("SELECT COALESCE(MAX(" + idColumn + "), 0) + 1 FROM audio", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Maps each match code to the table or view it reads; genre members are audio rows filtered by
     * genre_id.
     */
    private static final Map<Integer, String> TABLES = new HashMap<>();

    static {
        TABLES.put(MEDIA, "audio");
        TABLES.put(MEDIA_ID, "audio");
        TABLES.put(MEMBERS, "audio");
        TABLES.put(ALBUMS, "albums");
        TABLES.put(ALBUMS_ID, "albums");
        TABLES.put(ARTISTS, "artists");
        TABLES.put(ARTISTS_ID, "artists");
        TABLES.put(GENRES, "genres");
        TABLES.put(GENRES_ID, "genres");
        TABLES.put(ART, "albumart");
        TABLES.put(ART_ID, "albumart");
    }

    /** The table and the row the uri names: [table, extra where, its argument or null]. */
    private String[] target(Uri uri) {
        int match = MATCHER.match(uri);
        String table = TABLES.get(match);
        if (table == null) throw new IllegalArgumentException("Unknown URI " + uri);
        List<String> seg = uri.getPathSegments();
        switch (match) {
            case MEDIA_ID: case ALBUMS_ID: case ARTISTS_ID: case GENRES_ID:
                // The last segment is the row id, e.g. ".../audio/albums/7" gives ["albums",
                // "_id=?", "7"].
                return new String[]{table, "_id=?", seg.get(seg.size() - 1)};
            case ART_ID:
                return new String[]{table, "album_id=?", seg.get(seg.size() - 1)};
            case MEMBERS:
                // ".../audio/genres/3/members" gives ["audio", "genre_id=?", "3"].
                return new String[]{table, "genre_id=?", seg.get(seg.size() - 2)};
            default:
                return new String[]{table, null, null};
        }
    }

    /**
     * The caller's selection is put in parentheses, so an OR inside it stays within the uri's row
     * condition: "_id=?" and "a=? OR b=?" give "_id=? AND (a=? OR b=?)".
     */
    private static String where(String extra, String selection) {
        if (extra == null) return selection;
        return selection == null || selection.isEmpty() ? extra : extra + " AND (" + selection + ")";
    }

    /**
     * The uri's argument goes first because its "?" comes first in where(); with neither argument
     * the result is an empty array.
     */
    private static String[] args(String extraArg, String[] selectionArgs) {
        List<String> list = new ArrayList<>();
        if (extraArg != null) list.add(extraArg);
        if (selectionArgs != null) list.addAll(Arrays.asList(selectionArgs));
        return list.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] t = target(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(t[0]);
        // Genre member rows are asked for by audio_id, but here they are audio rows keyed by _id,
        // so that column is aliased; the copy leaves the caller's array unchanged.
        if (MATCHER.match(uri) == MEMBERS && projection != null) {
            projection = projection.clone();
            for (int i = 0; i < projection.length; i++) if ("audio_id".equals(projection[i])) projection[i] = "_id AS audio_id";
        }
        return qb.query(db, projection, where(t[1], selection), args(t[2], selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Only single items get a type, and every audio item is reported as "audio/mpeg", whatever
        // its file type.
        int match = MATCHER.match(uri);
        return match == MEDIA_ID ? "audio/mpeg" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only album-art inserts are stored; REPLACE lets a second insert for the same album
        // replace its path, and values must hold album_id for the returned uri.
        if (MATCHER.match(uri) != ART) return null;
        long row = db.insertWithOnConflict("albumart", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return row < 0 ? null : ContentUris.withAppendedId(uri, values.getAsLong("album_id"));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        // Only audio rows can be updated; other uris report 0 rows.
        if (!"audio".equals(t[0])) return 0;
        // A new path renames the item: the device's media store derives the display name from it.
        if (values.containsKey("_data")) values.put("_display_name", new File(values.getAsString("_data")).getName());
        return db.update("audio", values, where(t[1], selection), args(t[2], selectionArgs));
    }

    /** Deleting an audio row deletes its file too, as the device's media store does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        // Only audio and album-art rows can be deleted; other uris report 0 rows.
        if (!"audio".equals(t[0]) && !"albumart".equals(t[0])) return 0;
        String where = where(t[1], selection);
        String[] args = args(t[2], selectionArgs);
        if ("audio".equals(t[0])) {
            // The files are looked up with the same condition before the rows are removed, so
            // exactly the matched songs lose their files.
            try (Cursor c = db.query("audio", new String[]{"_data"}, where, args, null, null, null)) {
                while (c.moveToNext()) new File(c.getString(0)).delete();
            }
        }
        return db.delete(t[0], where, args);
    }

    /**
     * Holds only the uris of the latest delete request.
     */
    private static final List<Uri> deleteRequest = new ArrayList<>();

    /** MediaStore.createDeleteRequest (API 30+): the pending intent of the system's confirmation screen for the items. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("scan_file".equals(method)) { // the device's scanner indexing one file (MediaScannerShadow)
            Bundle scanned = new Bundle();
            // The extension is taken the same way as in scan(); a failed insert (-1) gives an
            // empty Bundle, so the scanner callback receives a null uri.
            long id = addFile(new File(arg), arg.substring(arg.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            // The uri is always built on the "external" volume.
            if (id >= 0) scanned.putParcelable("uri", ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), id));
            return scanned;
        }
        // Any other method is passed to ContentProvider.call.
        if (!"create_delete_request".equals(method)) return super.call(method, arg, extras);
        ClipData items = extras.getParcelable("clip_data");
        // A new request replaces the uris of any earlier one that was not allowed.
        deleteRequest.clear();
        for (int i = 0; i < items.getItemCount(); i++) deleteRequest.add(items.getItemAt(i).getUri());
        Intent confirm = new Intent("standin.mediastore.DELETE_REQUEST");
        confirm.setClipData(items);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user allows the last delete request in the system's screen: the system deletes its items. */
    public static void allowDeleteRequest(ContentResolver resolver) {
        // Each uri goes through the resolver, so delete() also removes the files; clearing
        // afterwards makes a second call do nothing.
        for (Uri uri : deleteRequest) resolver.delete(uri, null, null);
        deleteRequest.clear();
    }

    /** Album art: the file saved for the album (ArtworkManager's insert) or the picture embedded in its songs' tags. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String[] t = target(uri);
        // Any other uri reads _data from the audio table with that uri's condition, so a media
        // item's uri opens the song file itself.
        String table = "albumart".equals(t[0]) ? "albumart" : "audio";
        // Collection uris carry no id and have no file.
        if (t[2] == null) throw new FileNotFoundException(uri.toString());
        try (Cursor c = db.query(table, new String[]{"_data"}, t[1], new String[]{t[2]}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // The mode is ignored; the file is always opened read-only.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
