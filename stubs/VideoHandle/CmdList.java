// Stand-in for the EpMedia FFmpeg wrapper's argument list (not served here): a list of strings built by append.
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {
    public CmdList append(String s) { add(s); return this; }
    public CmdList append(int i) { add(String.valueOf(i)); return this; }
    public CmdList append(float f) { add(String.valueOf(f)); return this; }
    public CmdList append(double d) { add(String.valueOf(d)); return this; }
    public CmdList append(String[] ss) { for (String s : ss) add(s); return this; }
}
