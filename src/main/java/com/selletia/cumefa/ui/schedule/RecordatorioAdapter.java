/*
 * Lists the reminders (Recordatorio) of one activity whose date and time are given to the
 * constructor. For each row it strikes through the text if the reminder time has already passed,
 * then labels it as a fixed offset before the activity (at the time, 15 minutes, 1 hour, 1, 3, 7
 * or 14 days), falling back to the reminder's own date and time when no offset matches exactly.
 * The activity's date-time is parsed once into cFechaEvento and shared by all these checks. A row
 * tap and a delete-icon tap go to two separate listeners, which, like FotoAdapter's, are attached
 * when each ViewHolder is built.
 */
package com.selletia.cumefa.ui.schedule;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.Calcular;
import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Recordatorio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordatorioAdapter extends RecyclerView.Adapter<RecordatorioAdapter.ViewHolder> {
    private Context mContext;
    private List mRecordatorios;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    /**
     * Expected as "yyyy-MM-dd" and horaActividad as "HH:mm", the pattern cFEvento parses; if
     * either is null no relative labels are shown.
     */
    private String fechaActividad;
    private String horaActividad;
    /**
     * Parsed lazily by cFEvento and reused for every row; it stays null when the activity has no
     * date or time.
     */
    Calendar cFechaEvento = null;
    AppDataBase appDataBase;

    public RecordatorioAdapter(List recordatorios, Context context, String fechaActividad, String horaActividad) {
        mRecordatorios = recordatorios;
        this.mContext = context;
        this.fechaActividad = fechaActividad;
        this.horaActividad = horaActividad;
        // allowMainThreadQueries lets this database be queried from the UI thread without Room
        // throwing.
        appDataBase = Room.databaseBuilder(context, AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.recordatorio_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Recordatorio recordatorio = (Recordatorio) mRecordatorios.get(position);
        String f = recordatorio.getFecha();
        String h = recordatorio.getHora();
        // Strike-through depends only on the reminder time versus now, independent of which label
        // is chosen below.
        if (tachar(f ,h)) {
            holder.tv_fechaHora.setPaintFlags(holder.tv_fechaHora.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The flag is cleared explicitly because a recycled holder may still carry the strike
            // from a previous row.
            holder.tv_fechaHora.setPaintFlags(holder.tv_fechaHora.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // Checked from the smallest offset up and the first exact match wins; e.g. activity at
        // 10:00 and reminder at 09:45 gives the 15-minute label, while a reminder at 09:50 matches
        // nothing and shows its date.
        if (enTiempo(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.en_tiempo));
        } else if (quinceAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.quince_min_antes));
        } else if (horaAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.una_hora_antes));
        } else if (diaAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.un_dia_antes));
        } else if (tresDiasAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.tres_dias_antes));
        } else if (unaSemanaAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.una_semana_antes));
        } else if (dosSemanasAntes(recordatorio)) {
            holder.tv_fechaHora.setText(mContext.getString(R.string.dos_semanas_antes));
        } else {
            // Fallback text: the date rendered by Calcular.obtenerFechaLetra followed by the raw
            // time in parentheses.
            String f2 = Calcular.obtenerFechaLetra(mContext, f) + " (" +  h + ")";
            holder.tv_fechaHora.setText(f2);
        }
        // A reminder without a tipo hides the alarm icon but keeps its space in the layout.
        if (recordatorio.getTipo() == null) {
            holder.iv_alarma.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_alarma.setVisibility(View.VISIBLE);
        }
    }

    // Builds the event date once, from the activity's date and time
    private void cFEvento(Recordatorio recordatorio) {
        // The null check makes parsing happen only on the first call; the recordatorio argument
        // does not affect the result.
        if (cFechaEvento == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (fechaActividad != null && horaActividad != null) {
                String fecha = fechaActividad + " " + horaActividad;
                Date date = null;
                try {
                    date = formatter.parse(fecha);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cFechaEvento = Calendar.getInstance();
                cFechaEvento.setTime(date);
            }
        }
    }

    /**
     * Returns a new Calendar on every call, so callers can add offsets to it without touching
     * cFechaEvento.
     */
    private Calendar cFAlmacenada(Recordatorio recordatorio) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String fecha = recordatorio.getFecha() + " " + recordatorio.getHora();
        Date date = null;
        try {
            date = formatter.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cFechaAlmacenada = Calendar.getInstance();
        cFechaAlmacenada.setTime(date);
        return cFechaAlmacenada;
    }

    private boolean enTiempo(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            // Both calendars are parsed from minute-precision strings, so seconds and milliseconds
            // are zero and equality means the same minute.
            if (cFAlmacenada(recordatorio).equals(cFechaEvento)) {
                return true;
            }
        }
        return false;
    }

    private boolean quinceAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // Adding 15 minutes to the reminder and comparing with the event is true only when the
            // reminder is exactly 15 minutes earlier; 14 or 16 minutes do not match.
            cFechaRecordatorio.add(Calendar.MINUTE, 15);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    private boolean horaAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // For add, Calendar.HOUR moves the time by one hour just as HOUR_OF_DAY would.
            cFechaRecordatorio.add(Calendar.HOUR, 1);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    private boolean diaAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // Adding calendar days rolls over month and year ends and keeps the same wall-clock
            // time across daylight-saving changes.
            cFechaRecordatorio.add(Calendar.DAY_OF_MONTH, 1);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    private boolean tresDiasAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // Same exact-minute rule with a three-day offset.
            cFechaRecordatorio.add(Calendar.DAY_OF_MONTH, 3);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    private boolean unaSemanaAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // One week expressed as 7 calendar days.
            cFechaRecordatorio.add(Calendar.DAY_OF_MONTH, 7);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    private boolean dosSemanasAntes(Recordatorio recordatorio) {
        cFEvento(recordatorio);
        if (cFechaEvento != null) {
            Calendar cFechaRecordatorio = cFAlmacenada(recordatorio);
            // Two weeks expressed as 14 calendar days.
            cFechaRecordatorio.add(Calendar.DAY_OF_MONTH, 14);
            if (cFechaEvento.equals(cFechaRecordatorio)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the "yyyy-MM-dd" and "HH:mm" strings by hand; a string without the expected
     * separators throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    private boolean tachar(String fechaRecordatorio, String horaRecordatorio) {
        String[] f = fechaRecordatorio.split("-");
        int dd = Integer.parseInt(f[2]);
        int mm = Integer.parseInt(f[1]);
        int yyyy = Integer.parseInt(f[0]);
        String[] h = horaRecordatorio.split(":");
        int hr = Integer.parseInt(h[0]);
        int min = Integer.parseInt(h[1]);
        Calendar calendarFechaHora = Calendar.getInstance();
        calendarFechaHora.set(Calendar.DATE, dd);
        // Calendar months are zero-based, so month 03 in the string becomes 2 here.
        calendarFechaHora.set(Calendar.MONTH, mm - 1);
        calendarFechaHora.set(Calendar.YEAR, yyyy);
        calendarFechaHora.set(Calendar.HOUR_OF_DAY, hr);
        calendarFechaHora.set(Calendar.MINUTE, min);
        // Seconds and milliseconds are zeroed so the comparison with now is not skewed by the time
        // left over from getInstance.
        calendarFechaHora.set(Calendar.SECOND, 0);
        calendarFechaHora.set(Calendar.MILLISECOND, 0);
        // True once the reminder minute has started passing, i.e. strictly before the current
        // instant.
        if (calendarFechaHora.before(Calendar.getInstance())) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mRecordatorios.size();
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        mOnItemClickListener2 = itemClickListener;
    }

    public void removeItemAtPosition(int position) {
        // Removes from the caller's list, then notifies the removal and rebinds the rows that
        // shifted up.
        mRecordatorios.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mRecordatorios.size());
    }

    public void addItemAtPosition(Recordatorio recordatorio, int position) {
        mRecordatorios.add(position, recordatorio);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mRecordatorios.size());
    }

    public void updateItemAtPosition(Recordatorio recordatorio, int position) {
        // Replaces the element in place and rebinds that row and those after it.
        mRecordatorios.set(position, recordatorio);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mRecordatorios.size());
    }

    /**
     * Gives click handlers the activity date and time this adapter was built with.
     */
    public String getFechaActividad() {
        return fechaActividad;
    }

    public String getHoraActividad() {
        return horaActividad;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fechaHora;
        public ImageView iv_alarma;
        public ImageView iv_delete;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;
            // Tagging the row and the delete icon with the holder lets each shared listener
            // recover the adapter position.
            this.itemview.setTag(this);
            // Reads mOnItemClickListener2 at construction time, so setOnItemClickListener2 must be
            // called before holders are created.
            this.itemview.setOnClickListener(mOnItemClickListener2);

            this.tv_fechaHora = (TextView) itemView.findViewById(R.id.tv_fechaHora);
            this.iv_alarma = (ImageView) itemView.findViewById(R.id.iv_alarma);
            this.iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            this.iv_delete.setTag(this);
            // The delete icon uses the first listener, separate from the whole-row listener.
            this.iv_delete.setOnClickListener(mOnItemClickListener);
        }
    }
}
