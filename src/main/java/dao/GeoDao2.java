package dao;

import androidx.room.Dao;

import app.location.dao.BaseDao;
import model.AssistantRef;

/**
 * The AssistantRef rows: the PPs of an assistant.
 */
@Dao
public interface GeoDao2 extends BaseDao<AssistantRef> {
}
