/*
 * Lists the reminders of one activity, giving each a relative label such as fifteen minutes or one
 * day before when it sits exactly that far ahead of the activity. Any other reminder shows its own
 * date written out, with its time. A reminder whose moment has passed is struck through, and the
 * alarm icon shows only when it has a tipo. The activity's moment is parsed once into cFechaEvento
 * and shared by every label check, while each check parses the reminder afresh. Row taps and
 * delete-icon taps go to two separate listeners supplied through setters.
 */
package com.selletia.cumefa.ui.schedule.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.selletia.cumefa.R;
import com.selletia.cumefa.config.Constant;
import com.selletia.cumefa.db.AppDataBase;
import com.selletia.cumefa.entity.Recordatorio;
import com.selletia.cumefa.na.Calcular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordatorioAdapter extends RecyclerView.Adapter<RecordatorioAdapter.ViewHolder> {

    private final List<Recordatorio> mRecordatorios;
    private final Context mContext;
    private View.OnClickListener mOnItemClickListener, mOnItemClickListener2;
    AppDataBase appDataBase;
    /**
     * Both are parsed as "yyyy-MM-dd HH:mm" once joined; if either is null, no relative label is
     * ever shown and every row falls back to its written date.
     */
    private final String fechaActividad, horaActividad;
    /**
     * Cache of the activity moment, filled on first use by cFEvento and reused for all rows; it
     * stays null while either activity string is null.
     */
    Calendar cFechaEvento = null;

    public RecordatorioAdapter(List<Recordatorio> recordatorios, Context context, String fechaActividad, String horaActividad)
    {
        this.mRecordatorios = recordatorios;
        this.mContext = context;
        this.fechaActividad = fechaActividad;
        this.horaActividad = horaActividad;

        appDataBase = Room.databaseBuilder(context,
                AppDataBase.class, Constant.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    @NonNull
    @Override
    public RecordatorioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recordatorio, parent, false);

        return new RecordatorioAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordatorioAdapter.ViewHolder holder, int position) {
        Recordatorio recordatorio = mRecordatorios.get(position);
        String fecha = recordatorio.getFecha();
        String hora = recordatorio.getHora();

        // Both branches are needed because holders are recycled: a strike-through set for a past
        // reminder must be cleared when the same TextView is bound to a future one.
        if (tachar(fecha, hora)) holder.tv_fechaHora.setPaintFlags(holder.tv_fechaHora.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else holder.tv_fechaHora.setPaintFlags(holder.tv_fechaHora.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // The checks run from the nearest offset to the farthest, and the first exact match wins;
        // e.g. with the activity at 10:00, a 09:00 reminder fails the 15-minute test (09:15) and
        // matches the one-hour test.
        if (enTiempo(recordatorio))
        {
            holder.tv_fechaHora.setText(mContext.getString(R.string.en_tiempo));
        }
        else if (quinceAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.quince_min_antes));
        else if (horaAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.una_hora_antes));
        else if (diaAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.un_dia_antes));
        else if (tresDiasAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.tres_dias_antes));
        else if (unaSemanaAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.una_semana_antes));
        else if (dosSemanasAntes(recordatorio)) holder.tv_fechaHora.setText(mContext.getString(R.string.dos_semanas_antes));
        else
        {
            // No offset matched exactly, so Calcular writes the reminder's own date out and its
            // time is appended in brackets.
            String fechaFormateada = Calcular.obtenerFechaLetra(mContext, fecha);
            fechaFormateada = fechaFormateada + " (" + hora + ")";
            holder.tv_fechaHora.setText(fechaFormateada);
        }

        if (recordatorio.getTipo()==null) holder.iv_alarma.setVisibility(View.INVISIBLE);
        else holder.iv_alarma.setVisibility(View.VISIBLE);
    }

    private void cFEvento(Recordatorio recordatorio)
    {
        // The parse runs only while the cache is empty; the activity strings are final, so the
        // result never needs refreshing.
        if (cFechaEvento==null)
        {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = null;
            String fechaHoraCompleta;

            if (fechaActividad != null && horaActividad != null)
            {
                fechaHoraCompleta = fechaActividad + " " + horaActividad;

                try {
                    date = dateFormat.parse(fechaHoraCompleta);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                cFechaEvento = Calendar.getInstance();
                cFechaEvento.setTime(date);
            }
        }
    }

    /**
     * A fresh Calendar is built from the reminder's fecha and hora on each call, so each check can
     * shift its own copy without affecting the others; seconds and milliseconds are zero because
     * the pattern stops at minutes.
     */
    private Calendar cFAlmacenada(Recordatorio recordatorio)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date date = null;
        String fechaHoraCompleta = recordatorio.getFecha()+ " " + recordatorio.getHora();

        // -------------- CONFIGURAR CALENDAR PARA COMPROBAR SI CUALQUIER RECORDATORIO ES IGUAL -----------------

        try {
            date = dateFormat.parse(fechaHoraCompleta);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cFRecordatorio = Calendar.getInstance();
        cFRecordatorio.setTime(date);

        return cFRecordatorio;
    }

    private boolean enTiempo(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);

            // Calendar.equals compares the instant and also settings such as time zone and
            // leniency; both sides come from Calendar.getInstance() with default settings, so the
            // minute-precision instants decide.
            if (cFRecordatorio.equals(cFechaEvento)) result = true;
        }

        return result;
    }

    private boolean quinceAntes(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            // Shifting the reminder forward by the offset and comparing it with the activity asks
            // whether the reminder is exactly 15 minutes earlier.
            cFRecordatorio.add(Calendar.MINUTE, 15);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    private boolean horaAntes(Recordatorio recordatorio) {
        boolean result = false;
        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            cFRecordatorio.add(Calendar.HOUR, 1);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    private boolean diaAntes(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            // Adding to DAY_OF_MONTH carries into the month and year, so a reminder on a month's
            // last day still matches an activity on the next month's first day.
            cFRecordatorio.add(Calendar.DAY_OF_MONTH, 1);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    private boolean tresDiasAntes(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            cFRecordatorio.add(Calendar.DAY_OF_MONTH, 3);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    private boolean unaSemanaAntes(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            cFRecordatorio.add(Calendar.DAY_OF_MONTH, 7);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    private boolean dosSemanasAntes(Recordatorio recordatorio) {
        boolean result = false;

        cFEvento(recordatorio);

        if (cFechaEvento!=null)
        {
            Calendar cFRecordatorio = cFAlmacenada(recordatorio);
            cFRecordatorio.add(Calendar.DAY_OF_MONTH, 14);

            if (cFechaEvento.equals(cFRecordatorio)) result = true;
        }

        return result;
    }

    /**
     * Splits fecha as year-month-day and hora as hour:minute by hand and returns whether that
     * moment is already before now; a missing or non-numeric part throws instead of returning
     * false.
     */
    private boolean tachar(String fecha, String hora) {
        String[] fechaLimite = fecha.split("-");
        int dia = Integer.parseInt(fechaLimite[2]);
        int mes = Integer.parseInt(fechaLimite[1]);
        int ano = Integer.parseInt(fechaLimite[0]);
        String[] horaLimite = hora.split(":");
        int horaLim = Integer.parseInt(horaLimite[0]);
        int minutosLim = Integer.parseInt(horaLimite[1]);

        Calendar cFEvento = Calendar.getInstance();
        cFEvento.set(Calendar.DAY_OF_MONTH, dia);
        // Calendar months start at 0, so a stored month of 03 becomes 2.
        cFEvento.set(Calendar.MONTH, mes - 1);
        cFEvento.set(Calendar.YEAR, ano);
        cFEvento.set(Calendar.HOUR_OF_DAY, horaLim);
        cFEvento.set(Calendar.MINUTE, minutosLim);
        cFEvento.set(Calendar.SECOND, 0);
        cFEvento.set(Calendar.MILLISECOND, 0);

        return cFEvento.before(Calendar.getInstance());
    }

    @Override
    public int getItemCount() {
        return mRecordatorios.size();
    }

    /**
     * This listener goes to the delete icon, while setOnItemClickListener2 handles taps on the
     * whole row; both are read when a holder is built, so set them before any holder exists.
     */
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }
    public void setOnItemClickListener2(View.OnClickListener itemClickListener) {
        this.mOnItemClickListener2 = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_fechaHora;
        public ImageView iv_alarma, iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            // The holder is the tag of both the row and the delete icon, so either click listener
            // can recover it from the clicked view.
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener2);

            tv_fechaHora = (TextView)itemView.findViewById(R.id.tv_fechaHora);
            iv_alarma = (ImageView)itemView.findViewById(R.id.iv_alarma);
            iv_delete = (ImageView)itemView.findViewById(R.id.iv_delete);
            iv_delete.setTag(this);
            iv_delete.setOnClickListener(mOnItemClickListener); // Asocia el botón de borrar con el click listener
        }
    }

    /**
     * Removes and notifies the removal, then rebinds a range from position with the list size as
     * count, so later rows take their new positions.
     */
    public void removeItemAtPosition(int position) {
        mRecordatorios.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,mRecordatorios.size());
    }

    public void addItemAtPosition(Recordatorio recordatorio, int position) {
        mRecordatorios.add(position,recordatorio);
        notifyItemInserted(position);
        notifyItemRangeChanged(position,mRecordatorios.size());
    }

    public void updateItemAtPosition(Recordatorio recordatorio, int position) {
        mRecordatorios.set(position, recordatorio);
        notifyItemChanged(position);
        notifyItemRangeChanged(position,mRecordatorios.size());
    }

    public String getFechaActividad() {
        return fechaActividad;
    }

    public String getHoraActividad() {
        return horaActividad;
    }
}
