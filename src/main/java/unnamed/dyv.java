package unnamed;

/** The default channel thread (see {@link dye}). */
public class dyv extends dye {
    public dyv() {
        super();
    }
}
