/*
 * Lists member accounts in one of two row layouts chosen by ROLE_ID. A ROLE_ID of 2 gets a plain
 * row with alias and phone, and every other role gets a row with role name, alias, phone and
 * edit/delete icons. The adapter is the click handler for those icons and routes each tap by view
 * id to the OnItemClickListener. The edit icon sends the whole record and the delete icon sends
 * its pk. The icons are wired only while binding with a listener already set, so
 * setOnItemClickListener must be called before rows bind. The current user's own delete icon is
 * hidden.
 */
package com.dorravio.app.businss_wuliu.adminuser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.TypedMap;

import java.util.List;

/**
 * 用户管理->管理成员Adapter
 */
public final class AdminUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener listener;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    List<TypedMap<String,Object>> items;
    LayoutInflater inflater;
    Context context;

    public AdminUserAdapter(Context context,List<TypedMap<String,Object>> items){
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for ROLE_ID 2; any other type, including the
        // default 0, falls through to the editable layout.
        if (viewType == 1){
            AdminHolder holder = new AdminHolder(inflater.inflate(R.layout.adapter_admin_usermanage,parent,false));
            return holder;

        }
        AdminTwoHolder holder = new AdminTwoHolder(inflater.inflate(R.layout.adapter_admin2_usermanage,parent,false));
        return holder;
    }

    public final class AdminTwoHolder extends RecyclerView.ViewHolder {
        TextView roleName,aliasName,phoneText;
        ImageView deleteButton;
        ImageView editButton;
        public AdminTwoHolder(View itemView){
            super(itemView);
            roleName = (TextView) itemView.findViewById(R.id.tv_real_admin2);
            aliasName = (TextView) itemView.findViewById(R.id.tv_name_admin2);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phonenum_admin2);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_list);
            editButton = (ImageView) itemView.findViewById(R.id.iv_edit_list);
        }
    }

    public final class AdminHolder extends RecyclerView.ViewHolder {
        TextView nameText,phoneText;


        public AdminHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_admin);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phonenum_admin);

        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypedMap<String,Object> item = items.get(position);
        if (holder instanceof AdminHolder){
            AdminHolder temp = (AdminHolder) holder;
            temp.nameText.setText(item.getAllString("USER_ALIAS"));
            temp.phoneText.setText(item.getAllString("USER_TEL"));
        }
        if (holder instanceof AdminTwoHolder){
            AdminTwoHolder temp = (AdminTwoHolder) holder;
            temp.roleName.setText(item.getAllString("ROLE_NAME"));
            temp.aliasName.setText(item.getAllString("USER_ALIAS"));
            temp.phoneText.setText(item.getAllString("USER_TEL"));
            // Without a listener the edit and delete icons get no click handler or tag, and delete
            // visibility keeps its layout default.
            if(this.listener != null){
                temp.editButton.setOnClickListener(this);
                // The edit tag is the whole record, which onClick casts back to TypedMap for
                // onEditClick.
                temp.editButton.setTag(item);
                //删除
                if(!String.valueOf(item.getInteger("USER_ID")).equals(UserSession.getUserId())){
                    temp.deleteButton.setVisibility(View.VISIBLE);
                    temp.deleteButton.setOnClickListener(this);
                    temp.deleteButton.setTag(item.get("pk"));
                }else{
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays
                    // aligned with other rows.
                    temp.deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // For example, ROLE_ID 2 gives type 1 and the plain AdminHolder row, while ROLE_ID 3 gives
        // the base adapter's 0 and the AdminTwoHolder row.
        return items.get(position).getInteger("ROLE_ID") == 2 ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }



    @Override
    public void onClick(View v) {
        // Dispatch relies on the view ids set in the layouts, with the tag giving the payload
        // prepared in onBindViewHolder.
        switch (v.getId()){
            case R.id.rl_item_addresslist:
                Object item = v.getTag();
                break;
            case R.id.iv_delete_list:
                // Receives whatever was stored under the record's "pk" key, passed through
                // untyped.
                listener.onDeleteClick(v.getTag());
                break;
            case R.id.iv_edit_list:
                TypedMap<String,Object> map = (TypedMap<String, Object>) v.getTag();
                listener.onEditClick(map);
                break;
        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * 声明接口
     */
    public interface OnItemClickListener {
        void onDeleteClick(Object pk);
        void onEditClick(TypedMap<String,Object> map);
    }
}
