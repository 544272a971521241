/*
 * Collects image-adjustment settings from a nested attribute map and turns them into one GPU
 * filter chain rendered over a bitmap. The constructor reads the source image, an optional
 * lookup-table image and one sub-map per effect into public fields, leaving each default when its
 * key is absent. applyFilters then builds a fresh FilterGroup, adds a filter only for each field
 * that differs from its default, and renders the group through an ImageRenderer. toPointArray
 * converts tone-curve point maps into PointF arrays while the chain is built. Because the fields
 * are public, callers may adjust them between construction and applyFilters.
 */
package imageprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import utils.BitmapConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import actions.PointsCallback;
import callbacks.VignetteCallback;
import filters.AdjustFilter;
import filters.EmbossFilter;
import filters.FilterGroup;
import filters.KuwaharaFilter;
import filters.KuwaharaRunnable;
import filters.LutFilter;
import filters.MonochromeFilter;
import filters.MonochromeRunnable;
import filters.SketchFilter;
import filters.SwirlFilter;
import filters.TexelFilter;
import filters.ToneCurveFilter;
import filters.ToneFilter;
import filters.VignetteFilter;
import render.ImageRenderer;
import render.RenderQueue;
import tasks.GlRunnable;

/**
 * Final holder whose fields double as the switches for applyFilters: a value left at its declared
 * default adds no filter at all, so these defaults must stay in step with the comparisons there.
 */
public final class FilterParams {
  /**
   * Source image, taken from image_bitmap or decoded from image_byte; stays null when the map has
   * neither.
   */
  public Bitmap imageBitmap;
  /**
   * Lookup-table image; when non-null it becomes the first filter added to the chain, with
   * lutIntensity as its strength.
   */
  public Bitmap lutBitmap;
  public float lutIntensity = 1.0f;

  // Brightness, with 0.0 as the default.
  public float brightness = 0.0f;

  // Exposure, with 0.0 as the default.
  public float exposure = 0.0f;

  // Luminance threshold, with 0.5 as the default.
  public float luminanceThreshold = 0.5f;

  // Contrast, with 1.0 as the default.
  public float contrast = 1.0f;

  // Gamma, with 1.0 as the default.
  public float gamma = 1.0f;

  // Sharpness, with 0.0 as the default.
  public float sharpness = 0.0f;

  // Saturation, with 1.0 as the default.
  public float saturation = 1.0f;

  // Vibrance, with 0.0 as the default.
  public float vibrance = 0.0f;

  // White balance temperature, with 5000 as the default.
  public float wbTemperature = 5000.0f;

  // Tint, with 0.0 as the default.
  public float wbTint = 0.0f;

  // Highlights, with 1.0 as the default.
  public float highlights = 1.0f;

  // Shadows, with 0.0 as the default.
  public float shadows = 0.0f;

  // Vignette start, default 0.0
  public float vignetteStart = 0.0f;
  // Vignette end, default 0.75
  public float vignetteEnd = 0.75f;

  // Swirl, default 0.0
  public float swirl = 0.0f;
  // Pixel size, default 0.0
  public float pixel = 0.0f;

  // Monochrome color as red, green and blue
  public float[] monochromeColor;
  /**
   * Zero disables the monochrome filter; any other value makes applyFilters read all three entries
   * of monochromeColor, so the two must be set together.
   */
  public float monochromeIntensity = 0.0f;


  // Width of a pixel, default 0.0
  public float fractionalWidthOfAPixel = 0.0f;
  // CrossHatchSpacing specifies the size of the crosshatch pattern that the filter produces, default 0.0.
  public float crossHatchSpacing = 0.0f;

  // sketch, default 0.0.
  public float sketch = 0.0f;

  // emboss, default 0.0.
  public float emboss = 0.0f;

  // kuwahara, default 0
  public int kuwahara = 0;

  // tone curve
  public List rgbPoints;
  /**
   * Like rgbPoints, each list stays null unless supplied and holds maps with Double x and y
   * entries that toPointArray converts. Every non-null list contributes its own curve to one
   * shared tone-curve filter.
   */
  public List redPoints;
  public List greenPoints;
  public List bluePoints;


  /**
   * A null map leaves every field at its default. Every present effect key must map to a sub-map
   * whose numeric entries are boxed Doubles. The (float) (double) casts throw ClassCastException
   * for an Integer or other type and NullPointerException for a missing entry, and the constructor
   * catches neither.
   */
  public FilterParams(Map dataAttr) {
    if (dataAttr != null) {
      // image_bitmap wins whenever the key exists, even if its value is null; image_byte is
      // consulted only when that key is absent.
      if (dataAttr.containsKey("image_bitmap")) {
        imageBitmap = (Bitmap) dataAttr.get("image_bitmap");
      } else {
        byte[] imageBytes = (byte[]) dataAttr.get("image_byte");
        if (imageBytes != null) {
          imageBitmap = BitmapConverter.decodeBytes(imageBytes);
        }
      }
      // intensity is read before the bitmap fallback, so it is required even when only lut_byte is
      // given; lut_byte is decoded only when lut_bitmap is missing or null.
      if (dataAttr.containsKey("GPUImageLookupFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageLookupFilter");
        lutBitmap = (Bitmap) filterAttr.get("lut_bitmap");
        double intensity = (double) filterAttr.get("intensity");
        if (lutBitmap == null && filterAttr.containsKey("lut_byte")) {
          byte[] filterBytes = (byte[]) filterAttr.get("lut_byte");
          Log.d("ImageProcessing", "lut_byte = " + filterBytes.length);
          lutBitmap = BitmapConverter.decodeBytes(filterBytes);
        }
        lutIntensity = (float) intensity;
      }
      if (dataAttr.containsKey("GPUImageExposureFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageExposureFilter");
        exposure = (float) (double) filterAttr.get("exposure");
      }

      if (dataAttr.containsKey("GPUImageBrightnessFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageBrightnessFilter");
        brightness = (float) (double) filterAttr.get("brightness");
      }

      if (dataAttr.containsKey("GPUImageContrastFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageContrastFilter");
        contrast = (float) (double) filterAttr.get("contrast");
      }

      if (dataAttr.containsKey("GPUImageHighlightShadowFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageHighlightShadowFilter");
        highlights = (float) (double) filterAttr.get("highlights");
        shadows = (float) (double) filterAttr.get("shadows");
      }
      if (dataAttr.containsKey("GPUImageWhiteBalanceFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageWhiteBalanceFilter");
        wbTemperature = (float) (double) filterAttr.get("wbTemperature");
        wbTint = (float) (double) filterAttr.get("wbTint");
      }

      if (dataAttr.containsKey("GPUImageSaturationFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageSaturationFilter");
        saturation = (float) (double) filterAttr.get("saturation");
      }

      if (dataAttr.containsKey("GPUImageVibranceFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageVibranceFilter");
        vibrance = (float) (double) filterAttr.get("vibrance");
      }

      if (dataAttr.containsKey("GPUImageVignetteFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageVignetteFilter");
        vignetteStart = (float) (double) filterAttr.get("vignetteStart");
        vignetteEnd = (float) (double) filterAttr.get("vignetteEnd");
      }
      if (dataAttr.containsKey("GPUImageLuminanceThresholdFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageLuminanceThresholdFilter");
        luminanceThreshold = (float) (double) filterAttr.get("luminanceThreshold");
      }

      if (dataAttr.containsKey("GPUImageGammaFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageGammaFilter");
        gamma = (float) (double) filterAttr.get("gamma");
      }

      if (dataAttr.containsKey("GPUImageSwirlFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageSwirlFilter");
        swirl = (float) (double) filterAttr.get("swirl");
      }

      if (dataAttr.containsKey("GPUImageSharpenFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageSharpenFilter");
        sharpness = (float) (double) filterAttr.get("sharpness");
      }

      if (dataAttr.containsKey("GPUImagePixelationFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImagePixelationFilter");
        pixel = (float) (double) filterAttr.get("pixel");
      }
      if (dataAttr.containsKey("GPUImageHalftoneFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageHalftoneFilter");
        fractionalWidthOfAPixel = (float) (double) filterAttr.get("fractionalWidthOfAPixel");
      }
      if (dataAttr.containsKey("GPUImageCrosshatchFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageCrosshatchFilter");
        crossHatchSpacing = (float) (double) filterAttr.get("crossHatchSpacing");
      }
      if (dataAttr.containsKey("GPUImageSketchFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageSketchFilter");
        sketch = (float) (double) filterAttr.get("sketch");
      }
      if (dataAttr.containsKey("GPUImageEmbossFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageEmbossFilter");
        emboss = (float) (double) filterAttr.get("emboss");
      }
      if (dataAttr.containsKey("GPUImageKuwaharaFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageKuwaharaFilter");
        // The radius is truncated toward zero, e.g. 3.7 becomes 3 and 0.9 becomes 0, which leaves
        // the Kuwahara filter off.
        kuwahara = (int) (double) filterAttr.get("kuwahara");
      }

      // Intensity and all three color components are required together; the color is stored as a
      // new {red, green, blue} array.
      if (dataAttr.containsKey("GPUImageMonochromeFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageMonochromeFilter");
        monochromeIntensity = (float) (double) filterAttr.get("monochromeIntensity");
        float red = (float) (double) filterAttr.get("red");
        float green = (float) (double) filterAttr.get("green");
        float blue = (float) (double) filterAttr.get("blue");
        monochromeColor = new float[]{red, green, blue};
      }

      if (dataAttr.containsKey("GPUImageToneCurveFilter")) {
        Map filterAttr = (Map) dataAttr.get("GPUImageToneCurveFilter");

        // Each channel is optional on its own; missing ones stay null and get no curve.
        if (filterAttr.containsKey("rgbPoints")) {
          rgbPoints = (List) filterAttr.get("rgbPoints");
        }
        if (filterAttr.containsKey("redPoints")) {
          redPoints = (List) filterAttr.get("redPoints");
        }
        if (filterAttr.containsKey("greenPoints")) {
          greenPoints = (List) filterAttr.get("greenPoints");
        }
        if (filterAttr.containsKey("bluePoints")) {
          bluePoints = (List) filterAttr.get("bluePoints");
        }
      }
    }
  }

  /**
   * Walks the list in order, casting each element to a Map and its x and y values to Double, so an
   * element of another type or a missing coordinate throws. An empty list yields an empty array.
   * Example: [{x: 0.0, y: 0.0}, {x: 1.0, y: 1.0}] becomes PointF (0,0) and (1,1).
   */
  public static PointF[] toPointArray(List list) {
    ArrayList points = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      Map point = (Map) list.get(i);
      float x = ((Double) point.get("x")).floatValue();
      float y = ((Double) point.get("y")).floatValue();
      points.add(new PointF(x, y));
    }
    return (PointF[]) points.toArray(new PointF[0]);
  }

  /**
   * Adds filters in a fixed order: lookup table, brightness, luminance threshold, exposure,
   * contrast, gamma, saturation, vibrance, white balance, sharpness, highlights and shadows,
   * swirl, pixelation, halftone, crosshatch, sketch, emboss, Kuwahara, vignette, monochrome, then
   * tone curve. Each step compares its field with the declared default, configures a new filter,
   * adds it and calls initIfNeeded. Any exception is caught and printed. The method returns
   * baseBitmap, which is still the input bitmap unless filterBitmap completed.
   */
  public final Bitmap applyFilters(Context context) {
    // Set by every branch that adds a filter; if it is still false after all checks, nothing is
    // rendered.
    boolean isNeedRender = false;
    Bitmap baseBitmap = imageBitmap;
    Bitmap lut = lutBitmap;
    try {
      Log.d("ImageProcessing", "filterToBitmap start imgBitmap = " + baseBitmap + " lutBitmap = " + lut);
      ImageRenderer renderer = new ImageRenderer(context);

      FilterGroup filterGroup = new FilterGroup(0);
      if (lut != null) {
        LutFilter filter = new LutFilter();
        filter.setBitmap(lut);
        filter.intensity = lutIntensity;
        filter.setFloat(filter.intensity, filter.intensityLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap lutBitmap = " + lut);
      }
      // Each adjustment keeps its value on the filter object and also passes it to setFloat with
      // the filter's valueLocation. The filter is then added to the group before initIfNeeded.
      if (brightness != 0.0f) {
        AdjustFilter filter = new AdjustFilter(0);
        filter.value = brightness;
        filter.setFloat(brightness, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap brightness = " + brightness);
      }
      // Compared with the 0.5 default, so a requested threshold of exactly 0.5 adds no filter.
      if (luminanceThreshold != 0.5f) {
        AdjustFilter filter = new AdjustFilter(5);
        filter.value = luminanceThreshold;
        filter.setFloat(luminanceThreshold, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap exposure = " + exposure);
      }
      if (exposure != 0.0f) {
        AdjustFilter filter = new AdjustFilter(2);
        filter.value = exposure;
        filter.setFloat(exposure, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap exposure = " + exposure);
      }

      if (contrast != 1.0f) {
        AdjustFilter filter = new AdjustFilter(1);
        filter.value = contrast;
        filter.setFloat(contrast, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap contrast = " + contrast);
      }

      if (gamma != 1.0f) {
        AdjustFilter filter = new AdjustFilter(3);
        filter.value = gamma;
        filter.setFloat(gamma, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap gamma = " + gamma);
      }

      if (saturation != 1.0f) {
        AdjustFilter filter = new AdjustFilter(6);
        filter.value = saturation;
        filter.setFloat(saturation, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap saturation = " + saturation);
      }
      // Unlike the other adjustments, vibrance reaches setFloat only when filter.initialized is
      // already true at this point; otherwise the value is carried only in filter.value.
      if (vibrance != 0.0f) {
        AdjustFilter filter = new AdjustFilter(7);
        filter.value = vibrance;
        if (filter.initialized) {
          filter.setFloat(vibrance, filter.valueLocation);
        }
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap vibrance = " + vibrance);
      }

      // Temperature and tint share one ToneFilter, and only the one that differs from its default
      // is written. With temperature 6500 and tint 0, only setTemperature(6500) is called.
      if (wbTemperature != 5000.0F || wbTint != 0.0F) {
        ToneFilter filter = new ToneFilter(3);
        if (wbTemperature != 5000.0F) {
          filter.setTemperature(wbTemperature);
        }
        if (wbTint != 0.0F) {
          // secondaryValue keeps the raw tint while setFloat receives the scaled one, e.g. a tint
          // of 50 stores 50 and sends 0.5.
          filter.secondaryValue = wbTint;
          // the tint is passed on divided by 100
          filter.setFloat((float) (wbTint / 100.0), filter.secondaryLocation);
        }
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap wbTemperature = " + wbTemperature);
      }

      if (sharpness != 0.0f) {
        TexelFilter filter = new TexelFilter(1);
        filter.value = sharpness;
        filter.setFloat(sharpness, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap sharpness = " + sharpness);
      }
      // Highlights default to 1.0 and shadows to 0.0; either one differing adds the filter.
      // Shadows go to valueLocation and highlights to secondaryLocation.
      if (highlights != 1.0f || shadows != 0.0f) {
        ToneFilter filter = new ToneFilter(2);
        if (highlights != 1.0f) {
          filter.secondaryValue = highlights;
          filter.setFloat(highlights, filter.secondaryLocation);
        }
        if (shadows != 0.0f) {
          filter.value = shadows;
          filter.setFloat(shadows, filter.valueLocation);
        }
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap swirl = " + swirl);
      }
      if (swirl != 0) {
        SwirlFilter filter = new SwirlFilter();
        filter.amount = swirl;
        filter.setFloat(swirl, filter.amountLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap swirl = " + swirl);
      }

      if (pixel != 0) {
        TexelFilter filter = new TexelFilter(0);
        filter.value = pixel;
        filter.setFloat(pixel, filter.pixelLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap pixel = " + pixel);
      }

      if (fractionalWidthOfAPixel != 0) {
        ToneFilter filter = new ToneFilter(1);
        filter.value = fractionalWidthOfAPixel;
        filter.setFloat(fractionalWidthOfAPixel, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap fractionalWidthOfAPixel = " + fractionalWidthOfAPixel);
      }

      // The spacing is raised to at least one output pixel's width. With outputWidth 1024 the
      // minimum is 1/1024, about 0.00098, so a requested 0.0005 becomes 0.00098 while 0.03 is
      // kept. With outputWidth 0 the minimum is 1/2048.
      if (crossHatchSpacing != 0) {
        ToneFilter filter = new ToneFilter(0);
        float singlePixelSpacing;
        if (filter.outputWidth != 0) {
          singlePixelSpacing = 1f / filter.outputWidth;
        } else {
          singlePixelSpacing = 1f / 2048; // fallback when the output width is unknown
        }
        if (crossHatchSpacing < singlePixelSpacing) {
          filter.value = singlePixelSpacing;
        } else {
          filter.value = crossHatchSpacing;
        }
        filter.setFloat(filter.value, filter.valueLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap crossHatchSpacing = " + crossHatchSpacing);
      }

      // Only whether sketch is nonzero matters; its value is not passed to the SketchFilter.
      if (sketch != 0) {
        SketchFilter filter = new SketchFilter();
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap crossHatchSpacing = " + crossHatchSpacing);
      }

      if (emboss != 0) {
        EmbossFilter filter = new EmbossFilter();
        filter.setIntensity(emboss);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap crossHatchSembosspacing = " + emboss);
      }

      // The radius is stored on the filter and also handed, with radiusLocation, to a
      // KuwaharaRunnable queued through runOnDraw.
      if (kuwahara != 0) {
        KuwaharaFilter filter = new KuwaharaFilter();
        filter.radius = kuwahara;
        filter.runOnDraw(new KuwaharaRunnable(filter, filter.radiusLocation, kuwahara));
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap kuwahara = " + kuwahara);
      }

      // Either bound differing from its default (0.0 start, 0.75 end) adds the vignette, centred
      // at (0.5, 0.5). The centre goes through a VignetteCallback queued with runOnDraw, while
      // start and end are set directly.
      if (vignetteStart != 0.0f || vignetteEnd != 0.75) {
        VignetteFilter filter = new VignetteFilter();
        PointF center = new PointF(0.5f, 0.5f);
        filter.center = center;
        filter.runOnDraw(new VignetteCallback(filter, center, filter.centerLocation, 7));
        filter.start = vignetteStart;
        filter.setFloat(vignetteStart, filter.startLocation);
        filter.end = vignetteEnd;
        filter.setFloat(vignetteEnd, filter.endLocation);
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap vignetteStart = " + vignetteStart);
      }

      // filter.color refers to the same array as monochromeColor, while the runnable receives a
      // fresh three-element copy. A null or shorter monochromeColor throws here and lands in the
      // catch below.
      if (monochromeIntensity != 0.0f) {
        MonochromeFilter filter = new MonochromeFilter();
        filter.intensity = monochromeIntensity;
        filter.setFloat(monochromeIntensity, filter.intensityLocation);
        filter.color = monochromeColor;
        float[] color = {monochromeColor[0], monochromeColor[1], monochromeColor[2]};
        filter.runOnDraw(new MonochromeRunnable(filter, filter.colorLocation, color, 0));
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap monochromeIntensity" + monochromeIntensity);
      }
      // All supplied channels share one ToneCurveFilter. Each non-null list is converted with
      // toPointArray, turned into a curve by createCurve, and queues its own PointsCallback, so
      // four lists queue four callbacks.
      if (rgbPoints != null || redPoints != null || greenPoints != null || bluePoints != null) {
        ToneCurveFilter filter = new ToneCurveFilter();
        if (rgbPoints != null) {
          filter.rgbControlPoints = toPointArray(rgbPoints);
          filter.rgbCurve = filter.createCurve(filter.rgbControlPoints);
          filter.runOnDraw(new PointsCallback(filter, 11));
        }
        if (redPoints != null) {
          filter.redControlPoints = toPointArray(redPoints);
          filter.redCurve = filter.createCurve(filter.redControlPoints);
          filter.runOnDraw(new PointsCallback(filter, 11));
        }
        if (greenPoints != null) {
          filter.greenControlPoints = toPointArray(greenPoints);
          filter.greenCurve = filter.createCurve(filter.greenControlPoints);
          filter.runOnDraw(new PointsCallback(filter, 11));
        }
        if (bluePoints != null) {
          filter.blueControlPoints = toPointArray(bluePoints);
          filter.blueCurve = filter.createCurve(filter.blueControlPoints);
          filter.runOnDraw(new PointsCallback(filter, 11));
        }
        filterGroup.addFilter(filter);
        filter.initIfNeeded();
        isNeedRender = true;
        Log.d("ImageProcessing", "filterToBitmap toneCurvePoints = " + rgbPoints);
      }

      // With no filter added, the input bitmap object itself is returned without rendering.
      if (!isNeedRender) {
        Log.d("ImageProcessing", "filterToBitmap not need filtered");
        return baseBitmap;
      }

      // surfaceRenderer is cast to RenderQueue, so a renderer of another type throws
      // ClassCastException and the call returns the unfiltered input. The group is enqueued as a
      // GlRunnable and a render is requested before the group is initialized and filterBitmap
      // produces the result.
      renderer.filter = filterGroup;
      RenderQueue queue = (RenderQueue) renderer.surfaceRenderer;
      queue.enqueue(new GlRunnable(queue, filterGroup, 24));
      renderer.requestRender();
      filterGroup.initIfNeeded();
      if (isNeedRender) {
        baseBitmap = renderer.filterBitmap(baseBitmap);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return baseBitmap;
  }
}
