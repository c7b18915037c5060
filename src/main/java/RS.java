import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Record store helpers with which M keeps its settings: each save appends the hour shift and then
 * the timeout, and the loader reads the last two records back as Strings.
 */
public class RS {
    /**
     * Opens the named store, creating it on the first start.
     */
    public static RecordStore open(final String name) throws RecordStoreException {
        // The true creates the store when it is missing instead of throwing.
        return RecordStore.openRecordStore(name, true);
    }

    /**
     * The number of records, which is also the id of the last one, since M never deletes any.
     */
    public static int count(final RecordStore rs) throws RecordStoreException {
        return rs.getNumRecords();
    }

    /**
     * The record with that id as a String, or "" when there is none: an empty store is read at ids
     * -1 and 0, and M then takes its defaults.
     */
    public static String read(final RecordStore rs, final int id) {
        try {
            // An id below 1, or one with no record, throws and answers "". The default charset
            // here must match getBytes in add.
            return new String(rs.getRecord(id));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Appends s as a new record and answers its id.
     */
    public static int add(final RecordStore rs, final String s) throws RecordStoreException {
        // This uses the default charset, as read does, so changing one side alone garbles the
        // stored settings.
        final byte[] b = s.getBytes();
        return rs.addRecord(b, 0, b.length);
    }

    public static void close(final RecordStore rs) throws RecordStoreException {
        rs.closeRecordStore();
    }
}
