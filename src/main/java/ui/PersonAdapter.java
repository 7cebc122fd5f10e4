package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratro.Adapter.Person;
import com.draratro.PhotosActivity;
import com.draratro.R;

/**
 * PhotosActivity's list of saved colours: a swatch and a check box per colour; checking one adds
 * its spectrum to the graph (PhotosActivity.setPersonSelected keeps the limit of five).
 */
public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.Holder> {

    public final PhotosActivity activity;

    public PersonAdapter(PhotosActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photos_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Person person = activity.personList.get(position);
        holder.swatch.setBackgroundColor(PhotosActivity.parsePersonColor(person));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(person.getSample() + "  " + person.getHEX());
        holder.check.setChecked(activity.selectedIds.contains(person.getId()));
        holder.check.setOnCheckedChangeListener((button, checked) ->
                PhotosActivity.setPersonSelected(activity, person, checked));
    }

    @Override
    public int getItemCount() {
        return activity.personList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final View swatch;
        final CheckBox check;

        Holder(@NonNull View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.person_swatch);
            check = itemView.findViewById(R.id.person_check);
        }
    }
}
