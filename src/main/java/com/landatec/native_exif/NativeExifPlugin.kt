/*
 * Serves a Flutter method channel named native_exif that lets Dart open an image file's Exif data,
 * read tags and write them back. initPath loads a file into an ExifInterface and returns an
 * integer handle. Later calls pass that id to find the instance in an in-memory map, and close
 * drops it. Reads go straight through ExifInterface, except GPS latitude and longitude, which come
 * from the decoded latLong pair as magnitudes. Writes go through setAttributes, which treats the
 * two coordinates as a pair, and are then saved to the file at once.
 */
package com.landatec.native_exif

import androidx.exifinterface.media.ExifInterface
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativeExifPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel : MethodChannel

    /**
     * Next handle to hand out. It is only incremented, so an id that was closed is not handed out
     * again by this plugin instance.
     */
    private var classId = 0
    /**
     * Open ExifInterface instances keyed by handle. An entry lives from initPath until close, and
     * every other call answers NOT_FOUND for an id that is not in here.
     */
    private val interfaces = mutableMapOf<Int, ExifInterface>()

    /**
     * Applies a tag-to-value map to exif in memory only; callers save afterwards. Coordinates are
     * handled first, as a pair through setLatLong, and then every other entry is written as a
     * plain string tag.
     */
    private fun setAttributes(
        exif: ExifInterface,
        values: Map<String, Any>
    ) {
        // GPSLatitude/GPSLongitude prüfen und verarbeiten, wenn vorhanden
        if (values.containsKey("GPSLatitude") || values.containsKey("GPSLongitude")) {
            // A missing half of the pair is filled from the coordinates already in the file, so
            // setting only GPSLatitude keeps the stored longitude. If the file has no decodable
            // position, the missing half is null and the when below throws.
            val latitude = values["GPSLatitude"] ?: exif.latLong?.get(0)

            val longitude = values["GPSLongitude"] ?: exif.latLong?.get(1)

            val lat =
                when (latitude) {
                    is String -> latitude.toDouble()
                    is Double -> latitude
                    else -> throw NumberFormatException(
                        "Invalid GPSLatitude value given. Must be of type Double or String."
                    )
                }

            val lon =
                when (longitude) {
                    is String -> longitude.toDouble()
                    is Double -> longitude
                    else -> throw NumberFormatException(
                        "Invalid GPSLongitude value given. Must be of type Double or String."
                    )
                }

            // Koordinaten gegen Exif-Definitionen validieren und als Ref/Grad-Werte setzen.
            exif.setLatLong(lat, lon)
        }

        // Second pass writes the remaining entries in map order; an empty map writes nothing.
        for ((attribute, value) in values) {
            // Diese Attribute schon früher abgedeckt!
            if (attribute == "GPSLatitude" || attribute == "GPSLongitude") {
                continue
            }

            // Every other value must be a String. Any other type fails the cast with
            // ClassCastException, which onMethodCall reports as EXCEPTION. Tags set before the
            // failing one stay changed in memory but are not saved, because saveAttributes is not
            // reached in that call.
            exif.setAttribute(attribute, value as String)
        }
    }

    /**
     * Registers this object as the handler for the native_exif channel. channel is lateinit, so it
     * must be assigned here before onDetachedFromEngine uses it.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "native_exif")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // One catch covers every branch. Exceptions from file access, number parsing or casts
        // become an EXCEPTION error carrying the message, instead of escaping the handler.
        try {
            when (call.method) {
                "initPath" -> {
                    // For this method the argument is the bare file path, not a map. The
                    // constructor reads the file immediately, so an unreadable path ends in the
                    // catch below and no id is used up.
                    val filePath = call.arguments as String
                    val exif = ExifInterface(filePath)

                    // Post-increment: the first file opened gets 0, the next gets 1, and so on.
                    val id = classId
                    classId = classId + 1

                    interfaces[id] = exif

                    result.success(id)
                }
                "getAttribute" -> {
                    val id: Int? = call.argument("id")
                    val attribute: String? = call.argument("tag")

                    if (id == null || attribute == null) {
                        result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                        return
                    }

                    val exif = interfaces[id]

                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }

                    // Coordinates are answered from latLong rather than the raw rational tag, as
                    // decimal degrees with the sign removed; for example -33.9 becomes 33.9. The
                    // answer is null when the file has no usable position.
                    if (attribute == "GPSLatitude") {
                        result.success(exif.latLong?.get(0)?.let { Math.abs(it) })
                    } else if (attribute == "GPSLongitude") {
                        result.success(exif.latLong?.get(1)?.let { Math.abs(it) })
                    } else {
                        // Any other tag returns ExifInterface's string value, or null when the tag
                        // is absent.
                        result.success(exif.getAttribute(attribute))
                    }
                }
                "getAttributes" -> {
                    val id: Int? = call.argument("id")

                    if (id == null) {
                        result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                        return
                    }

                    val exif = interfaces[id]

                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }

                    // Fixed set of tags returned in bulk. Tags outside it can only be read through
                    // getAttribute.
                    val attributes =
                        arrayOf(
                            "Artist",
                            "ApertureValue",
                            "CustomRendered",
                            "DateTime",
                            "DateTimeDigitized",
                            "DateTimeOriginal",
                            "DigitalZoomRatio",
                            "ExposureTime",
                            "ExposureProgram",
                            "FNumber",
                            "Flash",
                            "FocalLength",
                            "GPSAltitude",
                            "GPSAltitudeRef",
                            "GPSDateStamp",
                            "GPSImgDirection",
                            "GPSImgDirectionRef",
                            "GPSLatitudeRef",
                            "GPSLongitudeRef",
                            "GPSProcessingMethod",
                            "GPSTimeStamp",
                            "ImageLength",
                            "ImageUniqueID",
                            "ImageWidth",
                            "ISOSpeedRatings",
                            "Make",
                            "Model",
                            "Orientation",
                            "Software",
                            "SubSecTime",
                            "SubSecTimeOriginal",
                            "SubSecTimeDigitized",
                            "UserComment",
                            "WhiteBalance"
                        )

                    val map = HashMap<String, Any>()

                    for (attribute in attributes) {
                        val value = exif.getAttribute(attribute)
                        // Absent tags are left out rather than sent as null, so Dart sees only the
                        // keys the file has.
                        if (value != null) {
                            map[attribute] = value
                        }
                    }

                    // Coordinates are added separately, as absolute decimal degrees like in
                    // getAttribute, and only when latLong decodes a pair.
                    val coords = exif.latLong
                    if (coords != null) {
                        map["GPSLatitude"] = Math.abs(coords[0])
                        map["GPSLongitude"] = Math.abs(coords[1])
                    }

                    result.success(map)
                }
                "setAttribute" -> {
                    val id: Int? = call.argument("id")
                    val tag: String? = call.argument("tag")
                    val value: String? = call.argument("value")

                    if (id == null || tag == null || value == null) {
                        result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                        return
                    }

                    val exif = interfaces[id]

                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }

                    val values: Map<String, Any> = mapOf(Pair(tag, value))
                    setAttributes(exif, values)

                    // Write to file
                    exif.saveAttributes()

                    result.success(null)
                }
                "setAttributes" -> {
                    val id: Int? = call.argument("id")
                    // The entries' value types are checked only inside setAttributes.
                    val values: Map<String, Any>? = call.argument("values")

                    if (id == null || values == null) {
                        result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                        return
                    }

                    val exif = interfaces[id]

                    if (exif == null) {
                        result.error("NOT_FOUND", "Exif with given id was not found in memory", null)
                        return
                    }

                    // All tags are applied in memory first and then written to the file in a
                    // single save.
                    setAttributes(exif, values)

                    // Write to file
                    exif.saveAttributes()

                    result.success(null)
                }
                "close" -> {
                    val id: Int? = call.argument("id")

                    if (id == null) {
                        result.error("BAD_ARGUMENTS", "Bad arguments were given to this method.", null)
                        return
                    }

                    // Removing an unknown or already closed id is not an error; the call still
                    // succeeds.
                    interfaces.remove(id)

                    result.success(null)
                }
                else -> {
                    result.notImplemented()
                }
            }
        } catch (e: Exception) {
            // e.message may be null, and is passed on as the error message unchanged.
            result.error("EXCEPTION", e.message, null)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}
