package tasks;

import app.location.entity.Facility;
import app.model.Dots;
import app.model.Geo;
import viewmodel.DataRepository;

/**
 * Stores one synced reference row, a Geo, a Dots or a Facility, through its DAO. Run it on the
 * database executor.
 */
public class InsertTask implements Runnable {
    public final DataRepository repository;
    public final Object item;

    public InsertTask(DataRepository repository, Object item) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public void run() {
        if (item instanceof Geo) {
            repository.geoDao.insert((Geo) item);
        } else if (item instanceof Dots) {
            repository.dao.insert((Dots) item);
        } else if (item instanceof Facility) {
            repository.facilityDao.insert((Facility) item);
        }
    }
}
