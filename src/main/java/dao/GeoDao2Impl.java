/*
 * Writes AssistantRef rows for GeoDao2: insert runs the adapter's INSERT OR REPLACE inside a
 * transaction, and BaseDao's default update goes through the same insert.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AssistantRef;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeoDao2Impl implements GeoDao2 {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AssistantRef> __insertionAdapterOfAssistantRef;

  public GeoDao2Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssistantRef = new EntityInsertionAdapter<AssistantRef>(__db) {
      @Override
      public String createQuery() {
        // pp_phone is the key, so inserting a PP phone already stored replaces its row, user_id
        // included; one PP phone maps to one assistant at a time.
        return "INSERT OR REPLACE INTO `AssistantRef` (`pp_phone`,`user_id`,`pp_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssistantRef value) {
        stmt.bindString(1, value.id);
        // userId and name may be null and are bound as NULL by bindText.
        DotsDaoImpl.bindText(stmt, 2, value.userId);
        DotsDaoImpl.bindText(stmt, 3, value.name);
      }
    };
  }

  @Override
  public void insert(final AssistantRef assistantRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAssistantRef.insert(assistantRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
