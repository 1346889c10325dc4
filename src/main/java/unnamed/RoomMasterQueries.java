/*
 * Builds SQL that inserts or replaces row id 42 of room_master_table with the given identity hash.
 */
package unnamed;

public class RoomMasterQueries {

    public static String insertIdentityHashQuery(String hash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + hash + "')";
    }
}
