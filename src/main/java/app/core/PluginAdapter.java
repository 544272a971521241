package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import com.agc.toolKit.R;
import com.bumptech.glide.d_2;
import com.google.common.collect.g2_2;
import com.google.common.collect.v0_2;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import ait.TableParser;

import app.popup.Utils;

import bandwidth.BandwidthEstimator;

import cachekey.CacheKeyWriter;

import cardview.CardBackgroundDelegate;

import encoderconfig.EncoderRegistry;

import encoding.EncoderConfigurator;

import factory.IdFactory;

import format.StreamFormat;

import icy.IcyParser;

import id3.Id3Parser;

import jsonencoder.JsonEncoderRegistry;

import media.codec.Logger;

import messaging.InvocationCodec;
import messaging.MethodInvocation;
import messaging.RemoteCallException;
import messaging.StringMessageCodec;

import metadata.MetadataParser;

import meter.BandwidthMeterSource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pool.BitmapRecycler;

import retry.RetryPolicy;

import roundrect.RoundRectBackground;
import roundrect.ShadowMetrics;

import runtime.NullChecks;

import scte35.SpliceParser;

import selection.AdaptiveSelectionItem;
import selection.BaseSelectionItem;
import selection.FixedSelectionItem;
import selection.SelectionDefinition;
import selection.SelectionItemFactory;
import selection.TrackSelectionItem;

import selector.AdaptiveTrackChoice;
import selector.BaseTrackChoice;
import selector.ChoiceDefinition;
import selector.FixedTrackChoice;
import selector.TrackChoice;
import selector.TrackChoiceFactory;

import source.MediaTrackGroup;

import telemetry.BatchRecord;
import telemetry.BatchRecordEncoder;
import telemetry.BatchRecordImpl;
import telemetry.ClientRecord;
import telemetry.ClientRecordEncoder;
import telemetry.ClientRecordImpl;
import telemetry.ConnectionRecord;
import telemetry.ConnectionRecordEncoder;
import telemetry.ConnectionRecordImpl;
import telemetry.DeviceRecord;
import telemetry.DeviceRecordEncoder;
import telemetry.DeviceRecordImpl;
import telemetry.EventRecord;
import telemetry.EventRecordEncoder;
import telemetry.EventRecordImpl;
import telemetry.RequestRecord;
import telemetry.RequestRecordEncoder;
import telemetry.RequestRecordImpl;

import tracks.TrackGroupInfo;

public class PluginAdapter implements ValidationLogger, UriToFileTransformEngine, OnInjectLayoutResourceListener, BitmapRecycler, InvocationCodec, TrackChoiceFactory, SelectionItemFactory, CacheKeyWriter, RetryPolicy, SQLiteDatabaseHook, EncoderConfigurator, CardBackgroundDelegate {

    /**
     * Shared instance; the CODEC_ constants below are further instances of the same class and,
     * lacking instance state, act identically.
     */
    public static final PluginAdapter INSTANCE = new PluginAdapter();
    public static final IdFactory FACTORY = new IdFactory(19);

    public static final PluginAdapter CODEC_A = new PluginAdapter();
    public static final PluginAdapter CODEC_B = new PluginAdapter();
    public static final PluginAdapter CODEC_C = new PluginAdapter();
    public static final Logger LOGGER = new Logger("DefaultDataSinkChecks");
    public static final PluginAdapter CODEC_D = new PluginAdapter();
    public static final PluginAdapter CODEC_E = new PluginAdapter();
    public static final PluginAdapter CODEC_F = new PluginAdapter();
    public static final PluginAdapter CODEC_G = new PluginAdapter();
    public static final PluginAdapter CODEC_H = new PluginAdapter();
    public static final PluginAdapter CODEC_I = new PluginAdapter();

    /**
     * Allocates a fresh bitmap on every call; nothing is reused from earlier releases.
     */
    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Recycles at once, so the caller must not draw or read the bitmap after handing it here.
     */
    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodInvocation call) {
        // Builds an object with method and args keys, passes the argument list and then the whole
        // object through d_2.D0, and encodes the JSON text with StringMessageCodec;
        // decodeMethodCall reads the same two keys back.
        try {
            JSONObject object = new JSONObject();
            object.put("method", call.method);
            object.put("args", d_2.D0(call.arguments));
            Object wrapped = d_2.D0(object);
            // A String result would otherwise be emitted bare, so it is quoted into a valid JSON
            // string literal; any other value is serialized with toString.
            String json = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
            return StringMessageCodec.encode(json);
        } catch (JSONException e) {
            // JSON failures surface as IllegalArgumentException, as on the decode side.
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * A success envelope is a one-element JSON array, which decodeEnvelope unwraps by its length
     * of 1.
     */
    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        JSONArray array = new JSONArray().put(d_2.D0(result));
        if (array == null) {
            return null;
        }
        Object wrapped = d_2.D0(array);
        String json = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
        return StringMessageCodec.encode(json);
    }

    @Override
    public void writeCacheKey(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    /**
     * Same allocation as obtain; no earlier bitmap is handed out.
     */
    @Override
    public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public ByteBuffer encodeErrorWithStacktrace(String message, String stacktrace) {
        // Encodes a four-element array: the literal code error, the message, a null details slot
        // and the stacktrace.
        JSONArray array = new JSONArray().put("error").put(d_2.D0(message)).put(d_2.D0(null)).put(d_2.D0(stacktrace));
        if (array == null) {
            return null;
        }
        Object wrapped = d_2.D0(array);
        String json = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
        return StringMessageCodec.encode(json);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(Object details, String code, String message) {
        // Error envelopes are three-element arrays ordered code, message, details, the layout
        // decodeEnvelope turns into a RemoteCallException.
        JSONArray array = new JSONArray().put(code).put(d_2.D0(message)).put(d_2.D0(details));
        if (array == null) {
            return null;
        }
        Object wrapped = d_2.D0(array);
        String json = wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
        return StringMessageCodec.encode(json);
    }

    /**
     * Empty because the adapter holds no bitmaps to trim; clearMemory is empty for the same
     * reason.
     */
    @Override
    public void trimMemory(int level) {
    }

    @Override
    public MethodInvocation decodeMethodCall(ByteBuffer message) {
        // A null buffer leaves decoded null, which fails the JSONObject check and throws Invalid
        // method call: null.
        try {
            Object decoded = null;
            if (message != null) {
                JSONTokener tokener = new JSONTokener(StringMessageCodec.decode(message));
                decoded = tokener.nextValue();
                // Trailing text after the first JSON value is rejected, so a buffer holding two
                // concatenated objects is not half-read.
                if (tokener.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                }
            }
            if (decoded instanceof JSONObject) {
                JSONObject object = (JSONObject) decoded;
                // get throws JSONException when method is missing, which becomes Invalid JSON; opt
                // returns null for a missing args key.
                Object method = object.get("method");
                Object arguments = object.opt("args");
                // JSON null arguments map to Java null, so callers see one form for absent
                // arguments.
                if (arguments == JSONObject.NULL) {
                    arguments = null;
                }
                // A non-string method value falls through to the Invalid method call exception;
                // the MethodInvocation constructor takes arguments before the name.
                if (method instanceof String) {
                    return new MethodInvocation(arguments, (String) method);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + decoded);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            Object decoded = null;
            if (envelope != null) {
                JSONTokener tokener = new JSONTokener(StringMessageCodec.decode(envelope));
                decoded = tokener.nextValue();
                if (tokener.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                }
            }
            if (decoded instanceof JSONArray) {
                JSONArray array = (JSONArray) decoded;
                // Length 1 is a success: the single element is returned, with JSON null mapped to
                // null.
                if (array.length() == 1) {
                    Object result = array.opt(0);
                    return result != JSONObject.NULL ? result : null;
                }
                // Length 3 is an error ordered code, message, details; a string code with a null
                // or string message throws RemoteCallException instead of returning.
                if (array.length() == 3) {
                    Object code = array.get(0);
                    Object message = array.opt(1);
                    if (message == JSONObject.NULL) {
                        message = null;
                    }
                    Object details = array.opt(2);
                    if (details == JSONObject.NULL) {
                        details = null;
                    }
                    // Any other shape, such as a numeric code or a two-element array, reaches the
                    // Invalid envelope exception below.
                    if (code instanceof String && (message == null || message instanceof String)) {
                        throw new RemoteCallException(details, (String) code, (String) message);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid envelope: " + decoded);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public void clearMemory() {
    }

    /**
     * Casts to JsonEncoderRegistry, so any other EncoderRegistry fails with ClassCastException.
     * Each record interface and its Impl class are registered to the same encoder, so a lookup by
     * either the declared or the concrete class finds it.
     */
    public void configure(EncoderRegistry registry) {
        JsonEncoderRegistry builder = (JsonEncoderRegistry) registry;
        builder.registerEncoder(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        builder.registerEncoder(BatchRecordImpl.class, BatchRecordEncoder.INSTANCE);
        builder.registerEncoder(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        builder.registerEncoder(RequestRecordImpl.class, RequestRecordEncoder.INSTANCE);
        builder.registerEncoder(ClientRecord.class, ClientRecordEncoder.INSTANCE);
        builder.registerEncoder(ClientRecordImpl.class, ClientRecordEncoder.INSTANCE);
        builder.registerEncoder(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
        builder.registerEncoder(DeviceRecordImpl.class, DeviceRecordEncoder.INSTANCE);
        builder.registerEncoder(EventRecord.class, EventRecordEncoder.INSTANCE);
        builder.registerEncoder(EventRecordImpl.class, EventRecordEncoder.INSTANCE);
        builder.registerEncoder(ConnectionRecord.class, ConnectionRecordEncoder.INSTANCE);
        builder.registerEncoder(ConnectionRecordImpl.class, ConnectionRecordEncoder.INSTANCE);
    }

    /**
     * Maps type 7 to 6 and every other type, negatives included, to 3.
     */
    public int getDefinitionKey(int type) {
        return type == 7 ? 6 : 3;
    }

    /**
     * card.F is treated as the RoundRectBackground drawable and card.G as the CardView; the
     * elevation argument is stored as the background's padding.
     */
    public void setCardRadius(com.google.android.gms.internal.auth.m_2 card, float elevation) {
        RoundRectBackground background = (RoundRectBackground) ((Drawable) card.F);
        boolean useCompatPadding = ((CardView) card.G).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) card.G).getPreventCornerOverlap();
        // Updates and invalidates the drawable only when padding, compat padding or corner overlap
        // changed, so repeated calls with equal values trigger no redraw.
        if (elevation != background.padding || background.compatPadding != useCompatPadding || background.cornerOverlap != preventCornerOverlap) {
            background.padding = elevation;
            background.compatPadding = useCompatPadding;
            background.cornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }

        // Without compat padding, card.C is called with zero on all four sides.
        if (!((CardView) card.G).getUseCompatPadding()) {
            card.C(0, 0, 0, 0);
        } else {
            RoundRectBackground current = (RoundRectBackground) ((Drawable) card.F);
            float padding = current.padding;
            float radius = current.radius;
            float horizontalPadding;
            // With corner overlap prevented, the horizontal inset adds (1 - CORNER_FACTOR) *
            // radius to the padding; otherwise it is the padding alone.
            if (((CardView) card.G).getPreventCornerOverlap()) {
                horizontalPadding = (float) ((1.0D - ShadowMetrics.CORNER_FACTOR) * radius + padding);
            } else {
                int inset = ShadowMetrics.INSET;
                horizontalPadding = padding;
            }

            // Rounding up keeps the integer inset at least as large as the fractional one.
            int horizontal = (int) Math.ceil(horizontalPadding);
            boolean overlapPrevented = ((CardView) card.G).getPreventCornerOverlap();
            // Vertical insets start from 1.5 times the padding. Example without overlap
            // prevention: padding 3.2 gives horizontal ceil(3.2) = 4 and vertical ceil(4.8) = 5,
            // so card.C receives (4, 5, 4, 5).
            float verticalBase = padding * 1.5F;
            int vertical = (int) Math.ceil(overlapPrevented ? (float) ((1.0D - ShadowMetrics.CORNER_FACTOR) * radius + verticalBase) : verticalBase);
            card.C(horizontal, vertical, horizontal, vertical);
        }

    }

    /**
     * Each supported MIME type maps to a parser; the DVB AIT and emsg types share TableParser,
     * told apart by its constructor argument 0 or 1.
     */
    public MetadataParser createDecoder(StreamFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new TableParser(0);
                case "application/x-icy":
                    return new IcyParser();
                case "application/id3":
                    return new Id3Parser(null);
                case "application/x-emsg":
                    return new TableParser(1);
                case "application/x-scte35":
                    return new SpliceParser();
                default:
                    break;
            }
        }

        // A null MIME type and any unlisted one both end here with IllegalArgumentException.
        throw new IllegalArgumentException(Utils.concatStrings("Attempted to create decoder for unsupported MIME type: ", mimeType));
    }

    /**
     * Accepts the same five MIME types createDecoder handles, so checking this first avoids that
     * exception; the two lists must be edited together.
     */
    public boolean isMetadataFormat(StreamFormat format) {
        String mimeType = format.sampleMimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    /**
     * Returns an array aligned with definitions: a null definition or one with no tracks leaves a
     * null entry. One track becomes a FixedTrackChoice; several become an AdaptiveTrackChoice with
     * the constants 10000 and 25000 and the checkpoint entry at the same index.
     */
    public TrackChoice[] createTrackChoices(ChoiceDefinition[] definitions, BandwidthEstimator bandwidthEstimator) {
        // Checkpoints are built once from the whole array before the loop and read back by index
        // i.
        g2_2 checkpoints = AdaptiveTrackChoice.buildCheckpoints(definitions);
        TrackChoice[] choices = new TrackChoice[definitions.length];

        for (int i = 0; i < definitions.length; ++i) {
            ChoiceDefinition definition = definitions[i];
            if (definition != null && definition.tracks.length != 0) {
                BaseTrackChoice choice;
                if (definition.tracks.length == 1) {
                    choice = new FixedTrackChoice(definition.tracks[0], definition.type, definition.group);
                } else {
                    TrackGroupInfo group = definition.group;
                    int[] tracks = definition.tracks;
                    int type = definition.type;
                    v0_2 groupCheckpoints = (v0_2) checkpoints.get(i);
                    choice = new AdaptiveTrackChoice(group, tracks, type, 10000, 25000, groupCheckpoints);
                }

                choices[i] = choice;
            }
        }

        return choices;
    }

    @Override
    public int getLayoutResourceId(Context context, int i) {
        // Context must be non-null; selector type 1 gets the custom fragment layout and every
        // other value gets 0.
        NullChecks.checkParameterNotNull(context, "context");
        return i == 1 ? R.layout.hl_custom_fragment_selector : 0;
    }

    @Override
    public void onUriToFileAsyncTransform(Context context, String inputUri, String mimeType, OnKeyValueResultCallbackListener callback) {
        // Copies the input into the sandbox on the calling thread, then reports the input URI with
        // the copied path to the callback; with a null callback nothing is copied.
        NullChecks.checkParameterNotNull(context, "context");
        if (callback != null) {
            callback.onCallback(inputUri, SandboxTransformUtils.copyPathToSandbox(context, inputUri, mimeType));
        }
    }

    /**
     * Follows the pattern of createTrackChoices for SelectionDefinition inputs: null or trackless
     * entries stay null, single tracks give FixedSelectionItem, and multi-track entries give
     * AdaptiveSelectionItem with 10000, 25000 and the checkpoint at index i.
     */
    public TrackSelectionItem[] createSelectionItems(SelectionDefinition[] function, BandwidthMeterSource args) {
        g2_2 result = AdaptiveSelectionItem.buildCheckpoints(function);
        TrackSelectionItem[] callResults = new TrackSelectionItem[function.length];

        for (int i = 0; i < function.length; ++i) {
            SelectionDefinition call = function[i];
            if (call != null && call.tracks.length != 0) {
                BaseSelectionItem callResult;
                if (call.tracks.length == 1) {
                    callResult = new FixedSelectionItem(call.tracks[0], call.type, call.group);
                } else {
                    MediaTrackGroup groupEvent = call.group;
                    int[] paramList = call.tracks;
                    int message = call.type;
                    v0_2 exception = (v0_2) result.get(i);
                    callResult = new AdaptiveSelectionItem(groupEvent, paramList, message, 10000, 25000, exception);
                }

                callResults[i] = callResult;
            }
        }

        return callResults;
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        // postKey runs after the key is applied, which cipher_migrate needs in order to open and
        // upgrade a database written with older SQLCipher settings.
        database.rawExecSQL("PRAGMA cipher_migrate;");
    }

    /**
     * Nothing needs to run before keying.
     */
    @Override
    public void preKey(SQLiteDatabase database) {
    }
}
