/*
 * Multi-purpose callback whose kind field, fixed at construction, chooses what each interface
 * method does: notifying DRM listeners, releasing codecs, mapping SQLite cursors and timeouts for
 * the event store, ranking codecs by name, and locating optional extractors by reflection. Methods
 * that do not switch on kind behave the same for every instance. Callers pick a kind for each use,
 * as apply does when it hands a CodecDatabase(27) to tryWithCursor to turn query rows into
 * transport contexts. Instances can also look up decoder lists through a cache shared across
 * threads and filter codec lists by MIME type.
 */
package media.codec;

import analytics.AnalyticsListener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import codecs.CodecCallback;
import codecs.CodecInfo;
import codecs.CodecKey;
import codecs.CodecListV21;
import codecs.CodecSelector;
import codecs.DecoderQueryException;
import codecs.ScoreProvider;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.b_2;
import com.google.common.collect.g2_2;
import com.google.common.collect.n1_2;

import contexts.TransportContexts;

import core.PlaybackTimeout;

import descriptors.ApiDescriptor;

import drm.DrmEventConsumer;
import drm.DrmEventListener;

import eventstore.EventStore;
import eventstore.StoreFunction;

import extractors.DefaultExtractors;
import extractors.Extractor;
import extractors.ExtractorSource;

import filters.MimePredicate;

import mediacommon.FlagSet;
import mediacommon.PlayerListener;
import mediacommon.TrackGroups;

import mediautil.IterationFinishedEvent;
import mediautil.LegacyCodecList;
import mediautil.ListenerEvent;
import mediautil.Util;
import mediautil.ValueConsumer;

import playback.PlaybackCallback;

import player.PlayerEngine;
import player.PlayerFailure;

import priorities.PriorityMapping;

import renderer.CodecHolder;

import resources.Releasable;

import selection.MimeCodecs;
import selection.SelectionCallback;
import selection.SelectionInput;

import sync.SynchronizationFailure;

import transport.PayloadEncoding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class CodecDatabase implements PlaybackCallback, ListenerEvent, IterationFinishedEvent, ValueConsumer, DrmEventConsumer, ScoreProvider, CodecCallback, ExtractorSource, Releasable, SelectionCallback, StoreFunction {
    // Selects which of the callbacks below this instance performs.
    public final int kind;

    public CodecDatabase(int kind) {
        this.kind = kind;
    }

    @Override
    public void onIterationFinished(Object obj, FlagSet flags) {
        switch (this.kind) {
            case 4: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            }
            default: {
                SelectionInput input = (SelectionInput) obj;
                return;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 5, 6 and 7 forward to the matching DrmEventListener hook; every other kind treats
        // the argument as a CodecHolder and releases its codec.
        switch (this.kind) {
            case 5:
                ((DrmEventListener) obj).onKeysLoaded();
                return;
            case 6:
                ((DrmEventListener) obj).onKeysRestored();
                return;
            case 7:
                ((DrmEventListener) obj).onKeysRemoved();
                return;
            default:
                ((CodecHolder) obj).codec.release();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        boolean hasRows = true;
        switch (this.kind) {
            case 23:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                PayloadEncoding encoding = EventStore.ENCODING;
                // Selects each transport context that has at least one stored event, once each;
                // kind 27 maps the resulting cursor.
                return (List) EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CodecDatabase(27));
            case 24:
                Throwable error = (Throwable) obj;
                PayloadEncoding encoding2 = EventStore.ENCODING;
                // Wraps the timeout cause in a SynchronizationFailure; kind 26 does the same for
                // lock acquisition.
                throw new SynchronizationFailure("Timed out while trying to open db.", error);
            case 25:
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding3 = EventStore.ENCODING;
                // Reads column 0 of the first row only; an empty cursor yields 0, boxed as a Long.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            case 26:
                Throwable error2 = (Throwable) obj;
                PayloadEncoding encoding4 = EventStore.ENCODING;
                throw new SynchronizationFailure("Timed out while trying to acquire the lock.", error2);
            case 27:
                Cursor cursor2 = (Cursor) obj;
                PayloadEncoding encoding5 = EventStore.ENCODING;
                ArrayList arrayList = new ArrayList();
                // Columns follow the SELECT in kind 23: 1 is the backend name, 2 the priority
                // code, 3 the Base64 extras.
                while (cursor2.moveToNext()) {
                    ApiDescriptor descriptor = TransportContexts.builder();
                    descriptor.setBackendName(cursor2.getString(1));
                    descriptor.setPriority(PriorityMapping.valueOf(cursor2.getInt(2)));
                    String string = cursor2.getString(3);
                    // Flag 0 is Base64.DEFAULT; a NULL extras column stays null rather than
                    // becoming an empty array.
                    descriptor.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(descriptor.build());
                }
                return arrayList;
            case 28:
                Cursor cursor3 = (Cursor) obj;
                PayloadEncoding encoding6 = EventStore.ENCODING;
                // True exactly when the cursor reports at least one row; its position is not
                // moved.
                if (cursor3.getCount() <= 0) {
                    hasRows = false;
                }
                return Boolean.valueOf(hasRows);
            default:
                // Reports whether the cursor has a further row, advancing it by one.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public void onEvent(Object obj) {
        PlayerListener listener = (PlayerListener) obj;
        int mode = PlayerEngine.MODE;
        // Sends the same fixed PlayerFailure to the listener for every kind.
        listener.onPlayerError(new PlayerFailure(2, new PlaybackTimeout(1, 0), 1003));
    }

    @Override
    public void onTracksChanged(TrackGroups tracks) {
    }

    @Override
    public int getScore(Object obj) {
        int kind = this.kind;
        boolean isGoogle = false;
        CodecInfo codecInfo = (CodecInfo) obj;
        switch (kind) {
            case 10:
                Pattern pattern = CodecSelector.CODEC_PATTERN;
                String name = codecInfo.name;
                // For kind 10, OMX.google.aac.decoder scores 1, OMX.MTK.AUDIO.DECODER.RAW scores
                // -1 below SDK 26 and 0 from 26 on, and any other name scores 0.
                return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 : (Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
            default:
                Pattern pattern2 = CodecSelector.CODEC_PATTERN;
                // Other kinds give 1 only to OMX.google names, so c2.android names score 0 here.
                if (codecInfo.name.startsWith("OMX.google")) {
                    isGoogle = true;
                }
                return isGoogle ? 1 : 0;
        }
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 15:
                int[] fileTypes = DefaultExtractors.fileTypeOrder;
                // Checks FlacLibrary.isAvailable reflectively; anything other than Boolean.TRUE
                // yields a null constructor, while a missing class propagates as
                // ClassNotFoundException.
                Class<? extends Extractor> extractorClass = !Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null)) ? null : Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class);
                if (extractorClass == null) {
                    return null;
                }
                // The FLAC extractor is built through its constructor that takes one int.
                return extractorClass.getConstructor(Integer.TYPE);
            default:
                int[] fileTypes2 = DefaultExtractors.fileTypeOrder;
                // Other kinds look up the MIDI extractor's no-argument constructor with no
                // availability check.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    public List getDecoderInfos(String mimeType) throws DecoderQueryException {
        List decoderInfos;
        Pattern pattern = CodecSelector.CODEC_PATTERN;
        // The cache is shared by all callers, so the lookup and fill happen under the
        // CodecSelector class lock; a second call for the same MIME type returns the stored list
        // without querying again.
        synchronized (CodecSelector.class) {
            CodecKey key = new CodecKey(mimeType);
            HashMap hashMap = CodecSelector.decoderInfosCache;
            decoderInfos = (List) hashMap.get(key);
            if (decoderInfos == null) {
                int sdkInt = Util.SDK_INT;
                // SDK 21 and up use CodecListV21 and older releases use LegacyCodecList; if the
                // query throws, nothing is cached and the next call queries again.
                ArrayList queried = CodecSelector.queryDecoders(key, sdkInt >= 21 ? new CodecListV21(0, false, false) : new LegacyCodecList(null));
                CodecSelector.adjustDecoderInfos(mimeType, queried);
                decoderInfos = ImmutableList.copyOf(queried);
                hashMap.put(key, decoderInfos);
            }
        }
        return decoderInfos;
    }

    public ImmutableList getCodecsForMime(String mimeType) {
        ImmutableList codecs = MimeCodecs.forMime(mimeType);
        MimePredicate predicate = new MimePredicate(mimeType, 1);
        codecs.getClass();
        n1_2 filtered = new n1_2(codecs, predicate);
        ImmutableList matching;
        // A filtered view that is itself a Collection is copied at once; otherwise its iterator is
        // drained, with special cases for zero and one element.
        if ((Object) filtered instanceof Collection) {
            matching = ImmutableList.copyOf((Collection) (Object) filtered);
        } else {
            b_2 iterator = (b_2) filtered.iterator();
            if (!iterator.hasNext()) {
                matching = g2_2.I;
            } else {
                Object first = iterator.next();
                if (!iterator.hasNext()) {
                    matching = ImmutableList.of(first);
                } else {
                    ImmutableList.Builder builder = new ImmutableList.Builder();
                    builder.add(first);
                    while (iterator.hasNext()) {
                        builder.add(iterator.next());
                    }
                    matching = builder.build();
                }
            }
        }
        // When nothing matches the predicate the unfiltered list is returned, so the result is
        // empty only if MimeCodecs returned none.
        return matching.isEmpty() ? codecs : matching;
    }

    @Override
    public void release() {
    }
}
