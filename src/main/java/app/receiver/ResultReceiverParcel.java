/*
 * Carries a result callback across a Parcel as a binder. Writing installs a local stub when no
 * receiver exists yet, and reading restores either the same-process receiver or a proxy to it.
 * Results passed to sendResult on the reading side reach onReceiveResult on the object that wrote
 * the stub, and subclasses override that method.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultReceiverParcel implements Parcelable {

    @NonNull
    public static final Creator<ResultReceiverParcel> CREATOR =
            new Creator<ResultReceiverParcel>() {
                @Override
                public ResultReceiverParcel createFromParcel(Parcel source) {
                    return new ResultReceiverParcel(source);
                }

                @Override
                public ResultReceiverParcel[] newArray(int size) {
                    return new ResultReceiverParcel[size];
                }
            };

    /**
     * Null after reading a parcel that held no binder, in which case sendResult does nothing.
     */
    public IResultReceiver receiver;

    /**
     * Empty by default; it runs on whichever thread delivers the binder call.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public final class ResultReceiverStub extends IResultReceiver.Stub {

        @Override
        public final void send(int resultCode, Bundle resultData) {
            onReceiveResult(resultCode, resultData);
        }
    }

    public ResultReceiverParcel(@NonNull Parcel in) {
        super();

        IBinder binder = in.readStrongBinder();
        if (binder == null) {
            receiver = null;
        } else {
            // Same-process binders are used directly, remote ones go through a proxy.
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = local instanceof IResultReceiver
                    ? (IResultReceiver) local
                    : IResultReceiver.Stub.asInterface(binder);
        }
    }

    /**
     * A RemoteException, such as one raised when the remote process has died, is dropped, so the
     * sender gets no sign that delivery failed.
     */
    public final void sendResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            try {
                receiver.send(resultCode, resultData);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // Locking keeps concurrent writes from creating two stubs, so every parcel written from
        // this object carries the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ResultReceiverStub();
            }

            out.writeStrongBinder(receiver.asBinder());
        }
    }
}
