// Stand-in for the RxPermissions class com.tbruyelle.rxpermissions3.RxPermissionsFragment (library not served): the
// headless fragment that asks the platform for permissions and emits one Permission per result.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RxPermissions.REQUEST_CODE) {
            return;
        }
        if (permissions.length == 0) {
            // The request was interrupted: report every pending permission as not granted.
            for (String name : new ArrayList<>(subjects.keySet())) {
                emit(name, false);
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            emit(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void emit(String name, boolean granted) {
        PublishSubject<Permission> subject = subjects.remove(name);
        if (subject != null) {
            subject.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            subject.onComplete();
        }
    }
}
