// Stand-in for the Firebase realtime database: the listener of a single-value read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError databaseError);
}
