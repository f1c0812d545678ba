/*
 * Built through create, which puts the list and the tapped song into the fragment's arguments;
 * onCreateView reads both back before filling in the two text views. The Play button passes the
 * list and the song's index to c.t.b.d_2.f().a, opens MusicPlayerActivity and dismisses the sheet.
 */
package app.music.core.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MusicPlayerActivity;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

/** Bottom sheet for a tapped song: its title and artist, and Play, which plays the list from it. The list and song live in the arguments, so a recreated sheet keeps them. */
public class PlayerSheet extends BottomSheetDialogFragment {
    public ArrayList<SongInfo> list;
    public SongInfo song;

    public static PlayerSheet create(ArrayList<SongInfo> list, SongInfo song, int mode) {
        PlayerSheet sheet = new PlayerSheet();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putParcelable("song", song);
        sheet.setArguments(args);
        return sheet;
    }

    public void show(FragmentManager fm) {
        // Added under the tag "PlayerSheet".
        show(fm, "PlayerSheet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by create; a sheet built any other way has none and fails
        // here.
        list = getArguments().getParcelableArrayList("list");
        song = getArguments().getParcelable("song");
        View view = inflater.inflate(R.layout.layout_player_sheet, container, false);
        ((TextView) view.findViewById(R.id.sheet_title)).setText(song.f);
        ((TextView) view.findViewById(R.id.sheet_artist)).setText(song.g);
        view.findViewById(R.id.sheet_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf compares with equals and gives -1 when the song is not in the list.
                c.t.b.d_2.f().a(list, list.indexOf(song));
                MusicPlayerActivity.start(getActivity());
                dismiss();
            }
        });
        return view;
    }
}
