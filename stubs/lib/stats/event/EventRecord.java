// Stand-in for the stats SDK's event record, which is not to be had here: the fields the app sets.
package lib.stats.event;

import java.io.Serializable;

public final class EventRecord implements Serializable {
    public int en;
    public String mn;
    public long et;
    public int nt;
    public int vc;
    public String vn;
    public String ci;
    public String ev;

    public void setEN(int en) { this.en = en; }
    public void setMN(String mn) { this.mn = mn; }
    public void setET(long et) { this.et = et; }
    public void setNT(int nt) { this.nt = nt; }
    public void setVC(int vc) { this.vc = vc; }
    public void setVN(String vn) { this.vn = vn; }
    public void setCI(String ci) { this.ci = ci; }
    public void setEV(String ev) { this.ev = ev; }
}
