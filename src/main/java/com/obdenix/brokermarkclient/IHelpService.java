package com.obdenix.brokermarkclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to start and stop the push helper service (push.service.HelpService).
 */
public interface IHelpService extends IInterface {

    void startService() throws RemoteException;

    void stopService() throws RemoteException;

    /** Local implementation side of the interface; it is its own binder. */
    abstract class Stub extends Binder implements IHelpService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
