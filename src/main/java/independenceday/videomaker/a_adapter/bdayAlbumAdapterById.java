/*
 * Lists image folders, one row per folder name in case-insensitive alphabetical order; each row
 * shows the folder's first image, its name and its image count. The constructor reads the folder
 * names from MyApplication, sorts them and marks the first as the selected folder. Rows fetch
 * their images through app.getImagesOfFolder at bind time. A tap stores that folder as selected in
 * MyApplication, passes the folder's first image to the registered listener and rebinds every row.
 */
package independenceday.videomaker.a_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import independenceday.videomaker.R;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.i_class.OnItemClickListner;
import independenceday.videomaker.k_class.Folder;
import independenceday.videomaker.k_class.ImageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class bdayAlbumAdapterById extends RecyclerView.Adapter<bdayAlbumAdapterById.MyView> {

    public static String tag = "jj";
    private MyApplication app = MyApplication.getInstance();
    Context context;
    /**
     * This holds a copy of MyApplication.allFolderImages taken once, at construction.
     */
    private HashMap<String, ArrayList<ImageData>>  imageMap = new HashMap<>();
    private ArrayList<String> folderNames = new ArrayList<String>();
    private OnItemClickListner<Object> clickListener;
    private ArrayList<Folder> folders = new ArrayList<Folder>();
    private LayoutInflater inflater;


    public bdayAlbumAdapterById(Context context)
    {
        app =  MyApplication.getInstance();
        try
        {
            // The keys are copied into a new list, so sorting it does not reorder the map's key
            // set.
            folderNames =  new ArrayList<String>(app.getFolderMap().keySet());
            imageMap.putAll(MyApplication.allFolderImages);
            this.context = context;
            // With names "apple", "Beach" and "camera" this order is kept. A plain compareTo would
            // put "Beach" first, because uppercase letters sort before lowercase ones.
            Collections.sort(folderNames,
                    new Comparator<String>() {
                        public int compare(String s1, String s2) {

                            return s1.compareToIgnoreCase(s2);
                        }
                    });

            // Builds one Folder per name, holding the number of images MyApplication returns for
            // that folder.
            for (int i = 0; i < folderNames.size(); i++)
            {

                Folder f = new Folder(folderNames.get(i), app.getImagesOfFolder(folderNames.get(i)).size());
                folders.add(f);
            }

            // Orders the Folder objects by ascending image count.
            Collections.sort(folders, new Comparator<Folder>() {
                public int compare(Folder o1, Folder o2) {

                    return o1.getCount() - o2.getCount();
                }
            });

            try
            {
                // With no folders, get(0) throws IndexOutOfBoundsException. The catch below still
                // creates the inflater, so onCreateViewHolder can work, but no folder is selected.
                String firstFolder = folderNames.get(0);

                app.setSelectedFolder(firstFolder);

                inflater = LayoutInflater.from(context);
            }
            catch (Exception e)
            {
                inflater = LayoutInflater.from(context);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        return new MyView(this, inflater.inflate(R.layout.items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int i) {
        final String folderName = getFolderName(i);
        // This assumes every listed folder has at least one image; an empty image list makes
        // get(0) throw.
        final ImageData image = app.getImagesOfFolder(folderName).get(0);

        myView.title.setSelected(true);
        myView.title.setText(image.folderName);
        // The count is read again through folderNames.get(i), which is the same name as
        // folderName, so it matches the Folder count built in the constructor.
        myView.count.setText(app.getImagesOfFolder(folderNames.get(i)).size()+"");

        Glide.with(context).load(image.imagePath).into(myView.thumb);

        myView.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored in MyApplication before the listener runs, so the
                // listener can already read the new folder from there.
                app.setSelectedFolder(folderName);
                if (clickListener != null) {
                    clickListener.onItemClick(v, image);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.folderNames.size();
    }

    public String getFolderName(int i) {
        return this.folderNames.get(i);
    }

    /**
     * The listener may stay null; clicks then only change the selected folder and refresh the
     * rows.
     */
    public void setOnItemClickListener(OnItemClickListner<Object> listener) {
        clickListener = listener;
    }

    public class MyView extends RecyclerView.ViewHolder {
        final bdayAlbumAdapterById adapter;
        View itemView;
        TextView count;
        ImageView thumb;
        TextView title;
        LinearLayout clickable;

        public MyView(bdayAlbumAdapterById adapter, View v) {
            super(v);
            this.adapter = adapter;
            this.itemView = v;
            this.thumb = (ImageView) v.findViewById(R.id.imageView1);
            this.title = (TextView) v.findViewById(R.id.textView1);
            this.count = (TextView) v.findViewById(R.id.textCount);
            this.clickable = (LinearLayout) v.findViewById(R.id.clickableView);
        }
    }
}
