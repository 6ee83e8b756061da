/*
 * Implements the IHelpService binder interface by starting or stopping HelpService through the
 * owning XnPushService's base context; each call builds a fresh explicit Intent naming
 * HelpService, so no extra state is kept.
 */
package com.obdenix.push.service;

import android.content.Intent;
import android.os.RemoteException;

import com.obdenix.brokermarkclient.IHelpService;

 class HelpServiceStub extends IHelpService.Stub {

    final XnPushService service;

    HelpServiceStub(XnPushService service ) {
        this.service = service;
    }
    @Override
    public void stopService() throws RemoteException {
        Intent intent =new Intent(service.getBaseContext(),HelpService.class);
        service.getBaseContext().stopService(intent);
    }

    @Override
    public void startService() throws RemoteException {
        Intent intent =new Intent(service.getBaseContext(),HelpService.class);
        service.getBaseContext().startService(intent);
    }
}
