/*
 * Backend stand-in (test stub): the account endpoints - sign-up with an e-mailed OTP, sign-in with a
 * token per sign-in, sign-out that ends that token's session, the signed-in user's details, forgotten
 * and changed passwords. OTPs are not mailed: the Store writes each one to the log.
 */
package hci.stub.backend;

import com.google.gson.JsonObject;

import java.util.Collections;

public final class AccountRoutes {
    private static final String VERIFY_USER = "verify_user", FORGOT_PASSWORD = "forgot_password";

    private AccountRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("POST", "api/user/register", request -> {
            String email = request.required("email"), password = request.required("password");
            matching(password, request.required("confirmpassword"));
            Store.User user = store.userByEmail(email);
            if (user != null && user.verified) throw Response.fail(400, "The email has already been taken.");
            if (user == null) user = store.createUser(email);
            user.setPassword(password);
            store.newOtp(email, VERIFY_USER);
            return Response.ok("Registered successfully. An OTP has been sent to your email.",
                    Collections.singletonMap("id", user.id));
        });

        backend.on("POST", "api/user/registerverifyotp", request -> {
            Store.User user = known(store, request.required("email"));
            if (!store.useOtp(user.email(), VERIFY_USER, request.required("otp_number"))) throw invalidOtp();
            user.verified = true;
            return Response.ok("Email verified successfully.", Collections.singletonMap("user_id", user.id));
        });

        backend.on("POST", "api/user/resentotp", request -> {
            Store.User user = known(store, request.required("email"));
            String type = request.required("type");
            if (!type.equals(VERIFY_USER) && !type.equals(FORGOT_PASSWORD)) throw Response.fail(400, "The selected type is invalid.");
            String otp = store.newOtp(user.email(), type);
            return Response.ok("OTP sent successfully.", Collections.singletonMap("otp_number", otp));
        });

        backend.on("POST", "api/user/login", request -> {
            Store.User user = store.userByEmail(request.required("email"));
            if (user == null || !user.checkPassword(request.required("password"))) {
                throw Response.fail(400, "error_invalid_credentials", "These credentials do not match our records.");
            }
            if (!user.verified) {
                store.newOtp(user.email(), VERIFY_USER);
                throw Response.fail(400, "error_invited_user", "Please verify your email address with the OTP sent to it.");
            }
            JsonObject session = new JsonObject();
            for (String key : new String[]{"device_id", "firebase_token", "device_type", "login_timezone"}) {
                session.addProperty(key, request.param(key));
            }
            return Response.ok("Signed in successfully.", Collections.singletonMap("token", store.newToken(user, session)));
        });

        backend.on("POST", "api/user/logout", request -> {
            request.user();
            store.sessions.remove(request.token());
            return Response.ok("Signed out successfully.", null);
        });

        backend.on("GET", "api/user/mydetail", request ->
                Response.ok("User details.", request.user().profile.deepCopy()));

        backend.on("POST", "api/user/forgotpassword", request -> {
            Store.User user = known(store, request.required("email"));
            String otp = store.newOtp(user.email(), FORGOT_PASSWORD);
            return Response.ok("An OTP has been sent to your email.", Collections.singletonMap("otp_number", otp));
        });

        backend.on("POST", "api/user/forgotpassword/verifyotp", request -> {
            Store.User user = known(store, request.required("email"));
            if (!store.useOtp(user.email(), FORGOT_PASSWORD, request.required("otp_number"))) throw invalidOtp();
            user.resetAllowed = true;
            return Response.ok("OTP verified successfully.", Collections.singletonMap("user_id", user.id));
        });

        backend.on("POST", "api/user/resetpassword", request -> {
            Store.User user = store.userById(request.required("user_id"));
            if (user == null) throw Response.fail(400, "User not found.");
            if (!user.resetAllowed) throw Response.fail(400, "Please verify the OTP sent to your email first.");
            String password = request.required("newpassword");
            matching(password, request.required("repassword"));
            user.setPassword(password);
            user.resetAllowed = false;
            return Response.ok("Password reset successfully.", null);
        });

        backend.on("POST", "api/business/changepassword", request -> {
            Store.User user = request.user();
            if (!user.checkPassword(request.required("oldpassword"))) throw Response.fail(400, "The old password is incorrect.");
            String password = request.required("newpassword");
            matching(password, request.required("confirmpassword"));
            user.setPassword(password);
            return Response.ok("Password changed successfully.", null);
        });
    }

    private static Store.User known(Store store, String email) {
        Store.User user = store.userByEmail(email);
        if (user == null) throw Response.fail(400, "No account is registered with this email.");
        return user;
    }

    private static void matching(String password, String confirmation) {
        if (!password.equals(confirmation)) throw Response.fail(400, "The password and its confirmation do not match.");
    }

    private static Response.Halt invalidOtp() {
        return Response.fail(400, "The OTP is invalid.");
    }
}
