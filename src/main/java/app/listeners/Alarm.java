package app.listeners;

import java.io.Serializable;

/**
 * One alarm of the list saved in alarms.dat. days[0] is Sunday, days[6] Saturday.
 */
public class Alarm implements Serializable {
    public String name;
    public int hour;
    public int minute;
    public boolean[] days = new boolean[7];
    public boolean ringtoneOn;
    public boolean incrementalVolume;
    public boolean vibrationOn;
    public boolean flashlightOn;
    public boolean enabled;
    public String toneUri;
    public String toneName;

    public Alarm() {
    }
}
