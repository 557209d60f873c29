/*
 * Describes a GraphQL login mutation that takes one credentials input. It returns a nullable login
 * result holding status fields, an optional token and an optional user with a list of schools. The
 * credentials live in Variables, which writes them under the name the query declares. Parsing runs
 * top-down: Data.Mapper reads login with Login.Mapper, which reads user with User.Mapper, which
 * reads each list entry with School.Mapper. Each level keeps a static $responseFields table whose
 * indices its Mapper and its marshaller both use, so the two must be edited together.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.AuthLoginInput;
import type.CustomType;

public final class LoginMutation implements Mutation<LoginMutation.Data, LoginMutation.Data, LoginMutation.Variables> {
  public static final String OPERATION_ID =
      "a6ce3cb20817f9c14084137e9d8fafdc321bd88b4d57a1b039553b02f9a45f3a";

  /**
   * Selects __typename at each object level alongside the listed fields. The field names match the
   * entries in the $responseFields tables of Login, User and School.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Login($credentials: AuthLoginInput!) {\n"
        + "  login(credentials: $credentials) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
        + "    token\n"
        + "    user {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      email\n"
        + "      firstName\n"
        + "      lastName\n"
        + "      signupDate\n"
        + "      schools {\n"
        + "        __typename\n"
        + "        _id\n"
        + "        schoolNumber\n"
        + "        title\n"
        + "        titleShort\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Login";
    }
  };

  private final LoginMutation.Variables variables;

  /**
   * credentials is required; a null is rejected before Variables is built.
   */
  public LoginMutation(@NotNull AuthLoginInput credentials) {
    checkNotNull(credentials, "credentials == null");
    variables = new LoginMutation.Variables(credentials);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the parsed type and the wrapped type, so it is returned unchanged.
   */
  @Override
  public LoginMutation.Data wrapData(LoginMutation.Data data) {
    return data;
  }

  @Override
  public LoginMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LoginMutation.Data> responseFieldMapper() {
    return new LoginMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Passes the stream, this operation and the adapters to the library parser, which builds Data
   * through responseFieldMapper. The one-argument overload below supplies the default adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<LoginMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<LoginMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The setter accepts null and chains. The null check runs in build and again in the constructor
   * that build calls.
   */
  public static final class Builder {
    private AuthLoginInput credentials;

    Builder() {
    }

    public Builder credentials(AuthLoginInput credentials) {
      this.credentials = credentials;
      return this;
    }

    public LoginMutation build() {
      checkNotNull(credentials, "credentials == null");
      return new LoginMutation(credentials);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull AuthLoginInput credentials;

    /**
     * Insertion-ordered holder of the single credentials entry. It is exposed read-only through
     * valueMap and skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull AuthLoginInput credentials) {
      this.credentials = credentials;
      this.valueMap.put("credentials", credentials);
    }

    public @NotNull AuthLoginInput credentials() {
      return this.credentials;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input object marshals itself under the variable name credentials, as used in
          // QUERY_DOCUMENT.
          writer.writeObject("credentials", credentials.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the credentials argument of login to the variable named credentials.
     * The true flag marks login as nullable, which is why Data accepts and writes a null login.
     */
    static final ResponseField[] $responseFields = {
      forObject("login", "login", new UnmodifiableMapBuilder<String, Object>(1)
        .put("credentials", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "credentials")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Login login;

    public Data(@Nullable Login login) {
      this.login = login;
    }

    public @Nullable Login login() {
      return this.login;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null login is written as a null object rather than having marshaller called on it.
          writer.writeObject($responseFields[0], login != null ? login.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Mapper and reused for every map call.
       */
      final Login.Mapper loginFieldMapper = new Login.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // A present login object is turned into a Login by loginFieldMapper. The result goes to
        // Data as-is, so Data may hold a null login.
        final Login login = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Login>() {
          @Override
          public Login read(ResponseReader reader) {
            return loginFieldMapper.map(reader);
          }
        });
        return new Data(login);
      }
    }
  }

  public static class Login {
    /**
     * The marshaller and the Mapper below address these entries by index 0 to 5, so inserting or
     * moving an entry shifts every lookup. Only token and user are flagged optional (true); the
     * others are non-null.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("token", "token", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    final @Nullable String token;

    final @Nullable User user;

    /**
     * The non-null fields are checked, so a response without __typename, code or message fails
     * here. success is a primitive and needs no check, and token and user may be null.
     */
    public Login(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message, @Nullable String token, @Nullable User user) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
      this.token = token;
      this.user = user;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public @Nullable String token() {
      return this.token;
    }

    public @Nullable User user() {
      return this.user;
    }

    /**
     * Writes the fields in the same index order the Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
          writer.writeString($responseFields[4], token);
          // user is optional, so a null is written directly; otherwise the nested User writes its
          // own fields.
          writer.writeObject($responseFields[5], user != null ? user.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Login> {
      /**
       * One User mapper is kept per Login mapper and reused for each response.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Login map(ResponseReader reader) {
        // Fields are read in table order, and then the constructor enforces the non-null ones.
        final String __typename = reader.readString($responseFields[0]);
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        final String token = reader.readString($responseFields[4]);
        // userFieldMapper maps the nested user object when it is present; the Login constructor
        // allows user to be null.
        final User user = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new Login(__typename, success, code, message, token, user);
      }
    }
  }

  public static class User {
    /**
     * Index 1 is a custom-type field for the ID scalar, so it is read and written through the
     * custom-type calls with a cast to CustomTypeField. firstName, lastName and signupDate are
     * optional, and schools is a non-null list.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("email", "email", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("signupDate", "signupDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("schools", "schools", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String email;

    final @Nullable String firstName;

    final @Nullable String lastName;

    final @Nullable String signupDate;

    final @NotNull List<School> schools;

    /**
     * schools must be a list object but may be empty; for example, a user with no schools has
     * schools() returning an empty list.
     */
    public User(@NotNull String __typename, @NotNull String _id, @NotNull String email, @Nullable String firstName, @Nullable String lastName, @Nullable String signupDate, @NotNull List<School> schools) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.email = checkNotNull(email, "email == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.signupDate = signupDate;
      this.schools = checkNotNull(schools, "schools == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String email() {
      return this.email;
    }

    public @Nullable String firstName() {
      return this.firstName;
    }

    public @Nullable String lastName() {
      return this.lastName;
    }

    public @Nullable String signupDate() {
      return this.signupDate;
    }

    public @NotNull List<School> schools() {
      return this.schools;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because forCustomType builds the entry at index 1 as a CustomTypeField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], email);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          writer.writeString($responseFields[5], signupDate);
          // Each School writes itself as one list item, in list order; an empty list writes no
          // items.
          writer.writeList($responseFields[6], schools, new ResponseWriter.ListWriter<School>() {
            @Override
            public void write(List<School> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (School item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      /**
       * The School mapper is reused, so one instance handles every entry of the schools list.
       */
      final School.Mapper schoolFieldMapper = new School.Mapper();

      @Override
      public User map(ResponseReader reader) {
        // Scalar fields are read straight from the table; only the nested schools list needs
        // reader callbacks.
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        final String signupDate = reader.readString($responseFields[5]);
        // The ListReader is called once per item; each item is read as an object and converted by
        // schoolFieldMapper. So a two-element schools array yields a two-element List of School.
        final List<School> schools = reader.readList($responseFields[6], new ResponseReader.ListReader<School>() {
          @Override
          public School read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<School>() {
              @Override
              public School read(ResponseReader reader) {
                return schoolFieldMapper.map(reader);
              }
            });
          }
        });
        return new User(__typename, _id, email, firstName, lastName, signupDate, schools);
      }
    }
  }

  public static class School {
    /**
     * All five fields are non-null and are read and written by index 0 to 4 below. _id uses the ID
     * custom type, as in User.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String schoolNumber;

    final @NotNull String title;

    final @NotNull String titleShort;

    /**
     * Every field is checked, so a school entry missing any of them fails construction, and that
     * failure propagates out of the User mapping.
     */
    public School(@NotNull String __typename, @NotNull String _id, @NotNull String schoolNumber, @NotNull String title, @NotNull String titleShort) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    /**
     * Writes in the same index order the Mapper reads, with _id going through the custom-type
     * call.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], schoolNumber);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], titleShort);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<School> {
      @Override
      public School map(ResponseReader reader) {
        // Reads in table order, with _id taken through the custom-type path for the ID scalar.
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String titleShort = reader.readString($responseFields[4]);
        return new School(__typename, _id, schoolNumber, title, titleShort);
      }
    }
  }
}
