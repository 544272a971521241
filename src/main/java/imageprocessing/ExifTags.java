/*
 * Holds a fixed, ordered list of EXIF tag names as strings in one shared static list, filled once
 * when the class is first initialized. The names come from a single newline-joined literal that is
 * split and appended. List order therefore matches the literal's order, and callers read or search
 * it without creating an instance.
 */
package imageprocessing;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Declared abstract with no constructors or instance members, so it serves only as a holder for
 * the static list and cannot be instantiated directly.
 */
public abstract class ExifTags {
  /**
   * Raw, mutable ArrayList of String: final fixes the reference but not the contents, so a name
   * added or removed by any caller is seen by every other reader. A name can appear more than once
   * (FNumber, ISOSpeedRatings, SubSecTimeDigitized and SubSecTimeOriginal each do), so size()
   * counts entries rather than distinct tags, while contains() gives the same answer either way.
   */
  public static final ArrayList tagNames = new ArrayList();

  static {

    // Runs once during class initialization. The literal has no trailing newline, and split("\n")
    // on it yields one entry per line with none empty. Arrays.asList wraps those entries in order
    // before addAll copies them into tagNames. Adding a tag means adding a line joined with \n; a
    // name that itself contained a newline would become two entries.
    tagNames.addAll(Arrays.asList(("FNumber\n" +
        "ApertureValue\n" +
        "Artist\n" +
        "BitsPerSample\n" +
        "BrightnessValue\n" +
        "CFAPattern\n" +
        "ColorSpace\n" +
        "ComponentsConfiguration\n" +
        "CompressedBitsPerPixel\n" +
        "Compression\n" +
        "Contrast\n" +
        "Copyright\n" +
        "CustomRendered\n" +
        "DateTime\n" +
        "DateTimeDigitized\n" +
        "DateTimeOriginal\n" +
        "DefaultCropSize\n" +
        "DeviceSettingDescription\n" +
        "DigitalZoomRatio\n" +
        "DNGVersion\n" +
        "ExifVersion\n" +
        "ExposureBiasValue\n" +
        "ExposureIndex\n" +
        "ExposureMode\n" +
        "ExposureProgram\n" +
        "ExposureTime\n" +
        "FileSource\n" +
        "Flash\n" +
        "FlashpixVersion\n" +
        "FlashEnergy\n" +
        "FocalLength\n" +
        "FocalLengthIn35mmFilm\n" +
        "FocalPlaneResolutionUnit\n" +
        "FocalPlaneXResolution\n" +
        "FocalPlaneYResolution\n" +
        "FNumber\n" +
        "GainControl\n" +
        "GPSAltitude\n" +
        "GPSAltitudeRef\n" +
        "GPSAreaInformation\n" +
        "GPSDateStamp\n" +
        "GPSDestBearing\n" +
        "GPSDestBearingRef\n" +
        "GPSDestDistance\n" +
        "GPSDestDistanceRef\n" +
        "GPSDestLatitude\n" +
        "GPSDestLatitudeRef\n" +
        "GPSDestLongitude\n" +
        "GPSDestLongitudeRef\n" +
        "GPSDifferential\n" +
        "GPSDOP\n" +
        "GPSImgDirection\n" +
        "GPSImgDirectionRef\n" +
        "GPSLatitude\n" +
        "GPSLatitudeRef\n" +
        "GPSLongitude\n" +
        "GPSLongitudeRef\n" +
        "GPSMapDatum\n" +
        "GPSMeasureMode\n" +
        "GPSProcessingMethod\n" +
        "GPSSatellites\n" +
        "GPSSpeed\n" +
        "GPSSpeedRef\n" +
        "GPSStatus\n" +
        "GPSTimeStamp\n" +
        "GPSTrack\n" +
        "GPSTrackRef\n" +
        "GPSVersionID\n" +
        "ImageDescription\n" +
        "ImageLength\n" +
        "ImageUniqueID\n" +
        "ImageWidth\n" +
        "InteroperabilityIndex\n" +
        "ISOSpeedRatings\n" +
        "ISOSpeedRatings\n" +
        "JPEGInterchangeFormat\n" +
        "JPEGInterchangeFormatLength\n" +
        "LightSource\n" +
        "Make\n" +
        "MakerNote\n" +
        "MaxApertureValue\n" +
        "MeteringMode\n" +
        "Model\n" +
        "NewSubfileType\n" +
        "OECF\n" +
        "OffsetTime\n" +
        "OffsetTimeDigitized\n" +
        "OffsetTimeOriginal\n" +
        "AspectFrame\n" +
        "PreviewImageLength\n" +
        "PreviewImageStart\n" +
        "ThumbnailImage\n" +
        "Orientation\n" +
        "PhotometricInterpretation\n" +
        "PixelXDimension\n" +
        "PixelYDimension\n" +
        "PlanarConfiguration\n" +
        "PrimaryChromaticities\n" +
        "ReferenceBlackWhite\n" +
        "RelatedSoundFile\n" +
        "ResolutionUnit\n" +
        "RowsPerStrip\n" +
        "ISO\n" +
        "JpgFromRaw\n" +
        "SensorBottomBorder\n" +
        "SensorLeftBorder\n" +
        "SensorRightBorder\n" +
        "SensorTopBorder\n" +
        "SamplesPerPixel\n" +
        "Saturation\n" +
        "SceneCaptureType\n" +
        "SceneType\n" +
        "SensingMethod\n" +
        "Sharpness\n" +
        "ShutterSpeedValue\n" +
        "Software\n" +
        "SpatialFrequencyResponse\n" +
        "SpectralSensitivity\n" +
        "StripByteCounts\n" +
        "StripOffsets\n" +
        "SubfileType\n" +
        "SubjectArea\n" +
        "SubjectDistance\n" +
        "SubjectDistanceRange\n" +
        "SubjectLocation\n" +
        "SubSecTime\n" +
        "SubSecTimeDigitized\n" +
        "SubSecTimeDigitized\n" +
        "SubSecTimeOriginal\n" +
        "SubSecTimeOriginal\n" +
        "ThumbnailImageLength\n" +
        "ThumbnailImageWidth\n" +
        "ThumbnailOrientation\n" +
        "TransferFunction\n" +
        "UserComment\n" +
        "WhiteBalance\n" +
        "WhitePoint\n" +
        "Xmp\n" +
        "XResolution\n" +
        "YCbCrCoefficients\n" +
        "YCbCrPositioning\n" +
        "YCbCrSubSampling\n" +
        "YResolution").split("\n")));
  }
}
