/*
 * Plain holder for a native ad's title, description, action text and icon, with no logic.
 */
package app.model;

import media.ImageData;

/**
 * The texts and icon of a loaded native ad, as the ad's engine hands them to the app.
 */
public class AdStateSnapshot {
    public String title;
    public String description;
    public String ctaText;
    public ImageData icon;
}
