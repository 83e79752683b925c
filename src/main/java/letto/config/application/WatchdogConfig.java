/*
 * Carries the watchdog's interval in seconds and the URL it checks; the empty constructor and the
 * setters let a JSON binder fill it, and the two-argument constructor sets both at once.
 */
package letto.config.application;

import java.io.Serializable;

/** Einstellungen des Watchdogs, als JSON gespeichert (JSON-B: Konstruktor ohne Parameter und Setter) */
public class WatchdogConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private int timeSeconds;
    private String checkurl;

    public WatchdogConfig() {}

    public WatchdogConfig(int timeSeconds, String checkUrl) {
        this.timeSeconds = timeSeconds;
        this.checkurl = checkUrl;
    }

    public int getTimeSeconds() { return timeSeconds; }
    public void setTimeSeconds(int timeSeconds) { this.timeSeconds = timeSeconds; }
    public String getCheckurl() { return checkurl; }
    public void setCheckurl(String checkurl) { this.checkurl = checkurl; }
}
