/*
 * Shows a list of TransactionClass records as RecyclerView rows built from the
 * transaction_history_list layout. MyViewHolder finds each row's four TextViews once.
 * onBindViewHolder then fills them with labelled text from the record at that position. The list
 * passed to the constructor is held by reference, and its size drives getItemCount.
 */
package com.dalnerex.watchearn.Adaptors;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnerex.watchearn.ModalClasses.TransactionClass;
import com.dalnerex.watchearn.R;

import java.util.List;

public class TransactionAdaptor extends RecyclerView.Adapter<TransactionAdaptor.MyViewHolder>{
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView_amount_transaction,textView_tnx_id_transaction,textView_type_transaction,textView_date_transaction;
        public MyViewHolder(View view) {
            super(view);
            textView_amount_transaction = (TextView) view.findViewById(R.id.textView_amount_transaction);
            textView_tnx_id_transaction = (TextView) view.findViewById(R.id.textView_tnx_id_transaction);
            textView_type_transaction = (TextView) view.findViewById(R.id.textView_type_transaction);
            textView_date_transaction = (TextView) view.findViewById(R.id.textView_date_transaction);
        }
    }
    List<TransactionClass> transactionClassList;
    public TransactionAdaptor(List<TransactionClass> transactionHistory)
    {
        // Stored as given, not copied; it must be non-null because getItemCount calls size() on
        // it.
        this.transactionClassList=transactionHistory;
    }
    @Override
    public TransactionAdaptor.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.transaction_history_list, parent, false);
        // A new holder is made only when RecyclerView has no recycled row to reuse; its views are
        // filled later in onBindViewHolder.
        return new TransactionAdaptor.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionAdaptor.MyViewHolder holder, int position) {
        TransactionClass transactionClass = transactionClassList.get(position);
        // Each value gets a label prefix through string concatenation, so an amount of "50" shows
        // "Amount : 50" and a null field shows "Amount : null".
        holder.textView_amount_transaction.setText("Amount : "+transactionClass.getAmount());
        holder.textView_tnx_id_transaction.setText("Txn ID : "+transactionClass.getTnxId());
        holder.textView_type_transaction.setText("Type : "+transactionClass.getType());
        holder.textView_date_transaction.setText("Date : "+transactionClass.getDate());
    }

    @Override
    public int getItemCount() {
        return transactionClassList.size();
    }

}
