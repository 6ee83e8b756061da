/*
 * Binds a LinearLayout-rooted profile and settings layout to typed references for its form rows, a
 * head image and two text labels. bind resolves every child by resource id and throws a
 * NullPointerException naming the first id it cannot find. Most children are FormItemView rows
 * whose ids have the form fivX and whose fields drop the fiv prefix. Lookup order and constructor
 * argument order differ: the image and both labels are resolved last but passed at different
 * positions. Any change to the layout's views therefore means editing the fields, the constructor,
 * the lookups and the final constructor call together.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdenix.ktframework.app.widget.FormItemView;
import com.obdenix.mine.R;

/**
 * Activity模块  person_info_activity 对应的ViewBinding
 *
 */
public final class PersonInfoBinding implements ViewBinding {
    /**
     * Root given to bind, cast to LinearLayout and returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Filled from the view with id fivAccountLimit. Each FormItemView field below follows the same
     * rule, the field name being the id without its fiv prefix.
     */
    public final FormItemView accountLimit;

    public final FormItemView address;

    public final FormItemView agreement;

    public final FormItemView cache;

    public final FormItemView checkVersion;

    public final FormItemView city;

    public final FormItemView company;

    public final FormItemView customer;

    public final FormItemView department;

    public final FormItemView describe;

    public final FormItemView duty;

    public final FormItemView email;

    public final FormItemView invest;

    /**
     * Filled from the view with id tvCompany, not from a fiv row.
     */
    public final TextView companyLabel;

    /**
     * Filled from the view with id tvUserName.
     */
    public final TextView userNameLabel;

    public final FormItemView mobile;

    public final FormItemView name;

    public final FormItemView nickname;

    public final FormItemView pdf;

    public final FormItemView phone;

    public final FormItemView position;

    public final FormItemView privacy;

    public final FormItemView pwd;

    public final FormItemView requestTimeDialog;

    public final FormItemView researchArea;

    public final FormItemView researchTeam;

    public final FormItemView safeCenter;

    /**
     * Filled from the view with id ivHead.
     */
    public final ImageView headImage;

    /**
     * Parameters appear in field declaration order, with companyLabel and userNameLabel between
     * invest and mobile and headImage last. This order differs from the lookup order in bind.
     */
    private PersonInfoBinding(LinearLayout rootView, FormItemView accountLimit, FormItemView address,
            FormItemView agreement, FormItemView cache, FormItemView checkVersion, FormItemView city,
            FormItemView company, FormItemView customer, FormItemView department,
            FormItemView describe, FormItemView duty, FormItemView email, FormItemView invest,
            TextView companyLabel, TextView userNameLabel, FormItemView mobile, FormItemView name,
            FormItemView nickname, FormItemView pdf, FormItemView phone, FormItemView position,
            FormItemView privacy, FormItemView pwd, FormItemView requestTimeDialog,
            FormItemView researchArea, FormItemView researchTeam, FormItemView safeCenter,
            ImageView headImage) {
        this.rootView = rootView;
        this.accountLimit = accountLimit;
        this.address = address;
        this.agreement = agreement;
        this.cache = cache;
        this.checkVersion = checkVersion;
        this.city = city;
        this.company = company;
        this.customer = customer;
        this.department = department;
        this.describe = describe;
        this.duty = duty;
        this.email = email;
        this.invest = invest;
        this.companyLabel = companyLabel;
        this.userNameLabel = userNameLabel;
        this.mobile = mobile;
        this.name = name;
        this.nickname = nickname;
        this.pdf = pdf;
        this.phone = phone;
        this.position = position;
        this.privacy = privacy;
        this.pwd = pwd;
        this.requestTimeDialog = requestTimeDialog;
        this.researchArea = researchArea;
        this.researchTeam = researchTeam;
        this.safeCenter = safeCenter;
        this.headImage = headImage;
    }

    /**
     * Performs twenty-eight lookups, and the root must be a LinearLayout or the final cast throws
     * ClassCastException. Because a break leaves at the first absent view, only one id is ever
     * reported. For example, if fivAddress and ivHead are both missing, only fivAddress appears in
     * the message.
     */
    public static PersonInfoBinding bind(View rootView) {
        int id;
        // Each break skips the return with id set to the failing lookup, which is how the code
        // after the block knows which view was absent.
        missingId: {
            id = R.id.fivAccountLimit;
            FormItemView accountLimit = ViewBindings.findChildViewById(rootView, id);
            if (accountLimit == null) {
                break missingId;
            }

            id = R.id.fivAddress;
            FormItemView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.fivAgreement;
            FormItemView agreement = ViewBindings.findChildViewById(rootView, id);
            if (agreement == null) {
                break missingId;
            }

            id = R.id.fivCache;
            FormItemView cache = ViewBindings.findChildViewById(rootView, id);
            if (cache == null) {
                break missingId;
            }

            id = R.id.fivCheckVersion;
            FormItemView checkVersion = ViewBindings.findChildViewById(rootView, id);
            if (checkVersion == null) {
                break missingId;
            }

            id = R.id.fivCity;
            FormItemView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.fivCompany;
            FormItemView company = ViewBindings.findChildViewById(rootView, id);
            if (company == null) {
                break missingId;
            }

            id = R.id.fivCustomer;
            FormItemView customer = ViewBindings.findChildViewById(rootView, id);
            if (customer == null) {
                break missingId;
            }

            id = R.id.fivDepartment;
            FormItemView department = ViewBindings.findChildViewById(rootView, id);
            if (department == null) {
                break missingId;
            }

            id = R.id.fivDescribe;
            FormItemView describe = ViewBindings.findChildViewById(rootView, id);
            if (describe == null) {
                break missingId;
            }

            id = R.id.fivDuty;
            FormItemView duty = ViewBindings.findChildViewById(rootView, id);
            if (duty == null) {
                break missingId;
            }

            id = R.id.fivEmail;
            FormItemView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.fivInvest;
            FormItemView invest = ViewBindings.findChildViewById(rootView, id);
            if (invest == null) {
                break missingId;
            }

            id = R.id.fivMobile;
            FormItemView mobile = ViewBindings.findChildViewById(rootView, id);
            if (mobile == null) {
                break missingId;
            }

            id = R.id.fivName;
            FormItemView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.fivNickname;
            FormItemView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.fivPdf;
            FormItemView pdf = ViewBindings.findChildViewById(rootView, id);
            if (pdf == null) {
                break missingId;
            }

            id = R.id.fivPhone;
            FormItemView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.fivPosition;
            FormItemView position = ViewBindings.findChildViewById(rootView, id);
            if (position == null) {
                break missingId;
            }

            id = R.id.fivPrivacy;
            FormItemView privacy = ViewBindings.findChildViewById(rootView, id);
            if (privacy == null) {
                break missingId;
            }

            id = R.id.fivPwd;
            FormItemView pwd = ViewBindings.findChildViewById(rootView, id);
            if (pwd == null) {
                break missingId;
            }

            id = R.id.fivRequestTimeDialog;
            FormItemView requestTimeDialog = ViewBindings.findChildViewById(rootView, id);
            if (requestTimeDialog == null) {
                break missingId;
            }

            id = R.id.fivResearchArea;
            FormItemView researchArea = ViewBindings.findChildViewById(rootView, id);
            if (researchArea == null) {
                break missingId;
            }

            id = R.id.fivResearchTeam;
            FormItemView researchTeam = ViewBindings.findChildViewById(rootView, id);
            if (researchTeam == null) {
                break missingId;
            }

            id = R.id.fivSafeCenter;
            FormItemView safeCenter = ViewBindings.findChildViewById(rootView, id);
            if (safeCenter == null) {
                break missingId;
            }

            // The three non-form views are resolved after every fiv row, so a missing one is
            // reported only when all twenty-five rows were found.
            id = R.id.ivHead;
            ImageView headImage = ViewBindings.findChildViewById(rootView, id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.tvCompany;
            TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
            if (companyLabel == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (userNameLabel == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order rather than the lookup
            // order. Since most of them are FormItemView, a misplaced argument still compiles and
            // silently wires one row into another row's field.
            return new PersonInfoBinding((LinearLayout) rootView, accountLimit, address, agreement, cache, checkVersion, city, company, customer, department, describe, duty, email, invest, companyLabel, userNameLabel, mobile, name, nickname, pdf, phone, position, privacy, pwd, requestTimeDialog, researchArea, researchTeam, safeCenter, headImage);
        }
        // Converts the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates against parent for layout params but with attachToRoot false, then attaches via
     * addView only when asked; a null parent is valid only with attachToParent false.
     */
    public static PersonInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.person_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is left detached and gets no layout
     * params from a parent.
     */
    public static PersonInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
