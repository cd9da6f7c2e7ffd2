package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.databinding.FragmentCourseMaterialBinding;
import com.velmeren.networkshcool.baselibrary.databinding.ItemCourseMaterialBinding;
import com.velmeren.networkshcool.baselibrary.entity.FileEntity;
import com.velmeren.networkshcool.baselibrary.entity.ResourceEntity;
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity;
import com.velmeren.networkshcool.baselibrary.ui.adapter.CourseMaterialListAdapter;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of a recorded section: one row per file (its type, name and size); a row opens the
 * file's preview in the browser screen.
 */
public class CourseMaterialFragment extends Fragment {

    private FragmentCourseMaterialBinding binding;
    private final List<ResourceEntity> materials = new ArrayList<>();
    private final MaterialAdapter adapter = new MaterialAdapter();

    public static CourseMaterialFragment newInstance(List<ResourceEntity> resources) {
        CourseMaterialFragment fragment = new CourseMaterialFragment();
        if (resources != null) {
            fragment.materials.addAll(resources);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCourseMaterialBinding.inflate(inflater, container, false);
        binding.rvCourseMaterial.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCourseMaterial.setAdapter(adapter);
        return binding.getRoot();
    }

    /** Shows the section's materials (none for null). */
    public void updateMaterialList(List<ResourceEntity> resources) {
        materials.clear();
        if (resources != null) {
            materials.addAll(resources);
        }
        adapter.notifyDataSetChanged();
    }

    public List<ResourceEntity> getMaterials() {
        return materials;
    }

    private void open(ResourceEntity item) {
        String previewUrl = item.getPreview_url();
        if (previewUrl == null || previewUrl.trim().isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.datagenerate));
            return;
        }
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("url", previewUrl);
        intent.putExtra("KEY_PARAM1", new FileEntity(item.getFilename(), item.getDownloadpath(), item.getPreview_url(), item.getSize()));
        startActivity(intent);
    }

    private class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemCourseMaterialBinding row;

            Holder(ItemCourseMaterialBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemCourseMaterialBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ResourceEntity item = materials.get(position);
            holder.row.imgFileType.setImageResource(CourseMaterialListAdapter.icon(item.getFilename()));
            holder.row.tvFileName.setText(item.getFilename());
            holder.row.tvFileSize.setText(item.getSize());
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    open(materials.get(at));
                }
            });
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }
}
