package com.galrafen.ratedlg;

import android.app.DialogFragment;

public class VADialogFragment extends DialogFragment {
}
