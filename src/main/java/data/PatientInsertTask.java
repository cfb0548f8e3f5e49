package data;

import models.Patient;
import viewmodel.DataRepository;

/**
 * Writes one patient on the database executor: mode 0 inserts or replaces it, any other mode
 * updates the stored row.
 */
public class PatientInsertTask implements Runnable {
    public final DataRepository repository;
    public final Patient patient;
    public final int mode;

    public PatientInsertTask(DataRepository repository, Patient patient, int mode) {
        this.repository = repository;
        this.patient = patient;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            repository.patientDao.insert(patient);
        } else {
            repository.patientDao.update(patient);
        }
    }
}
