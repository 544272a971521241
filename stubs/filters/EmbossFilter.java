/* Stand-in for the app's GPU filter library (GL cannot run here): emboss; it leaves pixels as they are here. */
package filters;

public class EmbossFilter extends BaseFilter {
    public float intensity;
    public int intensityLocation = 1;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensity, intensityLocation);
    }
}
